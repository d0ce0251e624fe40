package membershipserver;

/** Stand-in membership server: the ActionIds that part ui-partner's screens call. */
final class PartnerActions implements MembershipServer.PartActions {

    @Override
    public MembershipServer.Answer answer(MembershipServer server, MembershipServer.Req r) {
        switch (r.actionId) {
            default:
                return null;
        }
    }
}
