/*
 * Gson type token for the HashMap<String, String> locked-app map, used when AccessService parses
 * the saved JSON.
 */
package brivador.applock.service;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class LockedAppsTypeToken extends TypeToken<HashMap<String, String>>	{
	final AccessService service;
	LockedAppsTypeToken(AccessService owner)	{
		super();
		service = owner;
	}
}
