/*
 * Reads a named asset through the application context and returns its whole contents as one
 * string, or null after printing the stack trace on any exception.
 */
package com.zalrira.snail.util;

import android.content.Context;

import com.zalrira.snail.AppApplication;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AssetReader {

	public static String readAsset(String fileName) {
		try {
			Context context = AppApplication.getInstance().getApplicationContext();

			InputStreamReader inputReader = new InputStreamReader(
					context.getResources().getAssets().open(fileName));

			BufferedReader bufReader = new BufferedReader(inputReader);

			String line;
			String result = "";
			// Lines are joined without separators, so an asset holding "a", a line break and "b"
			// comes back as "ab".
			while ((line = bufReader.readLine()) != null)
				result += line;
			bufReader.close();

			return result;
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
