/*
 * Checks UILApplication's user and upload slots and its login flags. With nothing set, the getters
 * return null and every flag is false. A user or upload that has been set comes back with the same
 * field values.
 */
package com.torremex.tlw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.torremex.tlw.model.UploadPhoto;
import com.torremex.tlw.model.UserImformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UILApplicationTest {

	@Test
	public void nothingStoredGivesNullAndFlagsDefaultToFalse() {
		// All five login flags are read here, so each one must default to false as well as the
		// null user and upload.
		UILApplication app = UILApplication.getInstance();
		assertNull(app.getUserMessage());
		assertNull(app.getUplaodPhoto());
		assertFalse(app.isIslogin());
		assertFalse(app.isIsSinaLogin());
		assertFalse(app.isQQLogin());
		assertFalse(app.isRenRenlogin());
		assertFalse(app.isDouBanlogin());
	}

	@Test
	public void storedUserAndUploadComeBackEqual() {
		UILApplication app = UILApplication.getInstance();
		UserImformation user = new UserImformation();
		user.setUserId(12);
		user.setUsernickname("小明");
		user.setUsertype(2);
		user.setLogo("logo.png");
		// The user is set with id 12, type 2, a nickname and a logo, and each field is read back
		// one by one.
		app.setUserMessage(user);
		UploadPhoto photo = new UploadPhoto();
		photo.setPic_path("/sdcard/a.jpg");
		photo.setTuji_id("3");
		photo.setType(2);
		// The upload holds a path, an album id kept as a string ("3") and an int type (2), and
		// each comes back unchanged through getUplaodPhoto.
		app.setUploadPhoto(photo);

		UserImformation back = app.getUserMessage();
		assertEquals(12, back.getUserId());
		assertEquals("小明", back.getUsernickname());
		assertEquals(2, back.getUsertype());
		assertEquals("logo.png", back.getLogo());
		UploadPhoto photoBack = app.getUplaodPhoto();
		assertEquals("/sdcard/a.jpg", photoBack.getPic_path());
		assertEquals("3", photoBack.getTuji_id());
		assertEquals(2, photoBack.getType());
	}
}
