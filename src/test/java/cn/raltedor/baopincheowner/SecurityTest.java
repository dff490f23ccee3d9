/*
 * Checks the helpers behind request signing, stored-password encryption and time text, without any
 * screen. Signer.sign is pinned to one fixed output and must change with each of its three inputs.
 * SignUtil.signRequest must equal Signer.sign over formatParams with the Android secret key, so
 * the two signing paths can't drift apart.
 */
package cn.raltedor.baopincheowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashMap;

import org.junit.Test;

import cn.raltedor.baopincheowner.core.ServerUrl.ServerUrlcConstants;
import cn.raltedor.baopincheowner.core.security.AppHelper;
import cn.raltedor.baopincheowner.core.security.PwdCipher;
import cn.raltedor.baopincheowner.core.security.Signer;
import cn.raltedor.baopincheowner.sign.SignUtil;

/**
 * 请求签名、本地密码加解密与时间文字
 */
public class SecurityTest extends AppTest {

	@Test
	public void signatureIsHmacSha1OfUrlAndParams() throws Exception {
		// RFC 2202 第2例：密钥 "Jefe"，数据 "what do ya want for nothing?"
		assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79", Signer.sign("what do ya want for nothing", "", "Jefe"));
		// Changing only the url, only the params or only the key must each give a different
		// signature.
		String url = ServerUrlcConstants.getUserLoginUrl(), sign = Signer.sign(url, "k=v", "key");
		assertNotEquals(sign, Signer.sign(url + "x", "k=v", "key"));
		assertNotEquals(sign, Signer.sign(url, "k=w", "key"));
		assertNotEquals(sign, Signer.sign(url, "k=v", "kez"));

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("k", "v");
		params.put("k2", "v2");
		String text = SignUtil.formatParams(params);
		// HashMap order is not defined, so either order of the pairs is accepted as long as they
		// are joined with &.
		assertEquals(text.startsWith("k=") ? "k=v&k2=v2" : "k2=v2&k=v", text);
		assertEquals(Signer.sign(url, text, ServerUrlcConstants.getAndroidSecretKey()), SignUtil.signRequest(url, params));
	}

	@Test
	public void passwordCipherRoundTrips() throws Exception {
		// A password mixing Chinese and ASCII characters checks that the round trip keeps
		// multibyte text intact.
		String secret = PwdCipher.encrypt("baopinche", "密码pw1");
		assertNotEquals("密码pw1", secret);
		assertEquals("密码pw1", PwdCipher.decrypt("baopinche", secret));
		// Decrypting an empty stored value gives an empty string rather than an exception.
		assertEquals("", PwdCipher.decrypt("baopinche", ""));
	}

	@Test
	public void timeTextIsLocalDateAndMinute() {
		// The expected value is built in the system default zone, so this passes only while
		// formatTime also formats in that zone as year-month-day and 24-hour minutes.
		long millis = LocalDateTime.of(2026, 12, 15, 8, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		assertEquals("2026-12-15 08:30", AppHelper.formatTime(millis));
	}
}
