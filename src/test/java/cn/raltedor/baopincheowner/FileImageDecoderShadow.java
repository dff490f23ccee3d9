/*
 * Replaces one native ImageDecoder entry point in tests: a decoder requested for a file descriptor
 * is built by the stream-based nCreate of ShadowImageDecoder instead.
 */
package cn.raltedor.baopincheowner;

import android.graphics.ImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * Robolectric 4.18.1 的旧图形模式缺少 SDK 35 的 ImageDecoder.nCreate(FileDescriptor, long, boolean, Source)，
 * 于是 ImageView.setImageURI(file://...) 在测试里崩溃；这里改按输入流解码。用于 @Config(shadows = ...)
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class FileImageDecoderShadow extends ShadowImageDecoder {

	@Implementation(minSdk = 35)
	protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
			ImageDecoder.Source source) throws IOException {
		// length is ignored, and the stream reads from the descriptor's current position through a
		// 4096-byte buffer.
		return nCreate(new FileInputStream(fd), new byte[4096], preferAnimation, source);
	}
}
