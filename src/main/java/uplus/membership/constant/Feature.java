package uplus.membership.constant;

/**
 * Build-time switches of the membership web screens. Empty means off: the page's own browser URL
 * and the stored movie availability are used.
 */
public class Feature {
    /** When set, external links open at this URL (with the page's uparam query) instead. */
    public static final String EXECUTE_BROWSER_URL = "";
    /** When set, the page is always told this movie availability. */
    public static final String GET_MOVIE_AVAIL_CALLBACK = "";
}
