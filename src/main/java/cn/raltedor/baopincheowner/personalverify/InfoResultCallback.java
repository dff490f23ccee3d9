/*
 * Receives each popup result; the Intent's "type" extra tells which value it carries.
 */
package cn.raltedor.baopincheowner.personalverify;

import android.content.Intent;

interface InfoResultCallback{
	void onResult(Intent info);
}
