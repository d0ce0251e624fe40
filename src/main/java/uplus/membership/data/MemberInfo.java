package uplus.membership.data;

/**
 * The membership sign-in stored by DBManager (plain values).
 */
public class MemberInfo {
    public String m_strAuthSN;
    public String m_strAuthEncKey;
    public String m_strTocken;
    public String m_strEncKey;
    public String m_strCtn;
    public String m_strCustName;
}
