/*
 * Gson type token for the HashMap<String, String> locked-app map, holding the ForegroundCheck that
 * created it.
 */
package brivador.applock.service;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class ForegroundTypeToken extends TypeToken<HashMap<String, String>> {
	final ForegroundCheck check;

	ForegroundTypeToken(ForegroundCheck owner) {
		super();
		check = owner;
	}
}
