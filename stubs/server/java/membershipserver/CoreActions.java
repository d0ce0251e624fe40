package membershipserver;

/** Stand-in membership server: the ActionIds that part core (and the start)'s screens call. */
final class CoreActions implements MembershipServer.PartActions {

    @Override
    public MembershipServer.Answer answer(MembershipServer server, MembershipServer.Req r) {
        switch (r.actionId) {
            default:
                return null;
        }
    }
}
