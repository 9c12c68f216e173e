/*
 * Maps message Status and Type constants to small case numbers by ordinal, for switch statements
 * over those enums elsewhere in the package.
 */
package com.game.hl.chat;

import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.EMMessage.Type;

/**
 * Enum-switch maps for message status and type
 */
final class EnumSwitchMaps {
	/**
	 * The array is sized by the enum's constant count, so every ordinal is a valid index;
	 * constants not set below keep 0.
	 */
	static final int[] $SwitchMap$com$easemob$chat$EMMessage$Status = new int[Status.values().length];
	static final int[] $SwitchMap$com$easemob$chat$EMMessage$Type;

	static {
		// Each entry has its own NoSuchFieldError catch, so a constant missing from the loaded
		// library leaves only that slot at 0 instead of breaking class setup. Status values map as
		// SUCCESS 1, FAIL 2 and INPROGRESS 3.
		try {
			$SwitchMap$com$easemob$chat$EMMessage$Status[Status.SUCCESS.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$easemob$chat$EMMessage$Status[Status.FAIL.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$easemob$chat$EMMessage$Status[Status.INPROGRESS.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
		// Type values map as IMAGE 1, VOICE 2 and TXT 3; every other type, such as VIDEO, stays 0.
		$SwitchMap$com$easemob$chat$EMMessage$Type = new int[Type.values().length];
		try {
			$SwitchMap$com$easemob$chat$EMMessage$Type[Type.IMAGE.ordinal()] = 1;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$easemob$chat$EMMessage$Type[Type.VOICE.ordinal()] = 2;
		} catch (NoSuchFieldError ex) {
		}
		try {
			$SwitchMap$com$easemob$chat$EMMessage$Type[Type.TXT.ordinal()] = 3;
		} catch (NoSuchFieldError ex) {
		}
	}
}
