/*
 * Gson type token for the locked-app map, used when StartupReciver handles the user-present
 * broadcast.
 */
package brivador.applock.service;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class StartupResumeTypeToken extends TypeToken<HashMap<String, String>> {
	final StartupReciver receiver;

	StartupResumeTypeToken(StartupReciver owner) {
		super();
		receiver = owner;
	}
}
