/*
 * Registers a new account, opens its profile from the home avatar and checks the password and info
 * forms. Field errors come one at a time as each mistake is corrected: the missing old password,
 * then the mismatched repeat, then the wrong old password, and finally success as a toast. A
 * second change that uses the old password is refused by the server as an alert. The info form
 * needs every field before it updates the phone, sex and birth year shown on the profile.
 */
package vn.pellerio.bomgame.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static vn.pellerio.bomgame.ui.activity.home.HomeTest.text;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vn.pellerio.bomgame.Device;
import vn.pellerio.bomgame.ui.activity.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	@Test
	public void ownProfileThenPasswordChangeWithItsMistakesAndInfoChangeWithAllFields() throws Exception {
		Device device = Device.onServer().launch();
		assertTrue(device.waitForScreen(StartActivity.class, 10000));
		device.click("btnRegister").type("edUserName", "hoa").type("edPass", "pw1234").type("edRePass", "pw1234").click("btnRegister");
		assertTrue(device.waitForScreen(GameHome.class, 10000));
		device.click("ivHomeAvatar").waitFor(1000);
		assertEquals("hoa", text(device, "tvUserName"));
		assertEquals("100.000", text(device, "tvMoney"));
		// A new account has no phone yet.
		assertEquals("N/A", text(device, "tvPhone"));

		device.click("btnChangePass").click("btnCreate");
		assertEquals("Bạn hãy nhập mật khẩu cũ.", error(device, "edOldPass"));
		device.type("edOldPass", "pw1234").type("edNewPass", "new1").type("edRePass", "new2").click("btnCreate");
		assertEquals("Nhập lại mật khẩu không đúng.", error(device, "edRePass"));
		// edNewPass is not typed again, so it keeps new1 and only the old password is wrong.
		device.type("edOldPass", "other").type("edRePass", "new1").click("btnCreate");
		assertEquals("Mật khẩu cũ không đúng.", error(device, "edOldPass"));
		device.type("edOldPass", "pw1234").click("btnCreate");
		assertEquals("Đổi mật khẩu thành công.", device.lastToast());
		// the device keeps the old password: the server, which has the new one, refuses it
		device.click("btnChangePass").type("edOldPass", "pw1234").type("edNewPass", "new2").type("edRePass", "new2").click("btnCreate");
		assertEquals("Mật khẩu cũ không đúng.", text(device, "tvAlertContent"));
		device.click("btnCancel");

		device.click("btnChangeInfo").type("edFullName", "Hoa Le").type("edEmail", "hoa@example.com").click("btnCreate");
		assertEquals("Bạn hãy nhập đủ thông tin.", error(device, "edPhone"));
		device.type("edPhone", "0901234567").type("edBirth", "1995").click("rbNu").click("btnCreate");
		assertEquals("Cập nhật thông tin thành công.", device.lastToast());
		assertEquals("0901234567", text(device, "tvPhone"));
		assertEquals("Nữ", text(device, "tvSex"));
		assertEquals("1995", text(device, "tvBirthday"));
	}

	/**
	 * Gives null when the field has no error, so assertEquals fails with a message instead of a
	 * NullPointerException.
	 */
	private static String error(Device device, String id) {
		CharSequence error = ((EditText) device.view(id)).getError();
		return error == null ? null : error.toString();
	}
}
