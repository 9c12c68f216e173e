/*
 * Gson type token for a List of unknown element type.
 */
package com.game.hl.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ListTypeToken extends TypeToken<List<?>>
{
}
