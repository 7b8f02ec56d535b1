/*
 * The seller record that Gson fills from the stored JSON; each field takes the JSON key of the
 * same name, and a missing key leaves it null.
 */
package fenrora.commonutils.base;

public class User {
    private String userId;
    private String wyImAccid;
    private String wyImToken;

    public String getUserId() {
        return userId;
    }

    public String getWyImAccid() {
        return wyImAccid;
    }

    public String getWyImToken() {
        return wyImToken;
    }
}
