package membershipserver;

/** Stand-in membership server: the ActionIds that part ui-setting's screens call. */
final class SettingActions implements MembershipServer.PartActions {

    @Override
    public MembershipServer.Answer answer(MembershipServer server, MembershipServer.Req r) {
        switch (r.actionId) {
            default:
                return null;
        }
    }
}
