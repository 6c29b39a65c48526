package game;

import org.junit.Test;

/** "Cập nhật" in the login menu with no server list: the app's own update link is offered. */
public class LoginUpdateOfflineTest {
    @Test
    public void withoutAServerListTheAppsUpdateLinkIsOffered() throws Exception {
        LoginUpdateTest.startWithServerList();
        GameData.getInstance().servers.removeAllElements(); // as when the list could not be fetched
        LoginUpdateTest.confirmOpens("Bạn có muốn chuyển đến trang cập nhật phiên bản mới không ?", "http://127.0.0.1/update");
    }
}
