/*
 * Pairs an account id with a login key; toString gives e.g. accountId:aloginKey:k, with no
 * separator.
 */
package unnamed;

public class LoginInfo {
    public String accountId;
    public String loginKey;

    @Override
    public String toString() {
        return STR_ACCOUNTID + accountId + STR_LOGINKEY + loginKey;
    }

    private static final String STR_ACCOUNTID = "accountId:";
    private static final String STR_LOGINKEY = "loginKey:";
}
