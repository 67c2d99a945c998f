/*
 * Gson type token for the locked-app map, used when StartupReciver handles boot.
 */
package brivador.applock.service;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class StartupLockedTypeToken extends TypeToken<HashMap<String, String>> {
	final StartupReciver receiver;

	StartupLockedTypeToken(StartupReciver owner) {
		super();
		receiver = owner;
	}
}
