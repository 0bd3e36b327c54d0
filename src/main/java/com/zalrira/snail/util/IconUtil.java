/*
 * Turns an icon name into a tinted Font Awesome drawable, going from name to code through
 * IconCodeMapper and from code to key by matching against FontAwesomeIcons.
 */
package com.zalrira.snail.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

public class IconUtil {

	public static String findIconKey(String iconCode) {
		// Only the first character is matched, and an empty code throws here.
		char iconChar = iconCode.charAt(0);

		FontAwesomeIcons[] icons = FontAwesomeIcons.values();
		for (FontAwesomeIcons icon : icons) {
			if (icon.character() == iconChar) {
				return icon.key();
			}
		}

		// Null means no Font Awesome icon uses that character, and createIconDrawable then returns
		// null as well.
		return null;
	}

	public static Drawable createIconDrawable(String iconName, Context context, int color) {
		String iconCode = IconCodeMapper.toIconCode(iconName);
		String iconKey = findIconKey(iconCode);
		if (iconKey != null) {
			return new IconDrawable(context, iconKey).color(color);
		}

		return null;
	}

}
