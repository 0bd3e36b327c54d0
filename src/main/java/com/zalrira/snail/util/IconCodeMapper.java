/*
 * Turns the name into a dashed, fa-prefixed key and scans the FontAwesome enum for an entry with
 * that key.
 */
package com.zalrira.snail.util;

import com.joanzapata.iconify.fonts.FontAwesomeIcons;

/**
 * Maps an icon name from the server ("fa-book", "book", "fa_book") or a FontAwesome character to
 * a string whose first character is the icon's character. Characters pass through unchanged; an
 * unknown name comes back as it is, or as "?" when empty.
 */
public class IconCodeMapper {

	public static String toIconCode(String icon) {
		if (icon == null || icon.isEmpty()) {
			return "?";
		}
		// Both "fa_book" and "book" become "fa-book"; a lone icon character becomes "fa-" plus
		// itself, matches no key and is returned as given.
		String key = icon.replace('_', '-');
		if (!key.startsWith("fa-")) {
			key = "fa-" + key;
		}
		// Linear scan over every enum value on each call.
		for (FontAwesomeIcons value : FontAwesomeIcons.values()) {
			if (value.key().equals(key)) {
				return String.valueOf(value.character());
			}
		}
		return icon;
	}
}
