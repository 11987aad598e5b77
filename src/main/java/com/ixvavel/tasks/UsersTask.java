package com.ixvavel.tasks;

import android.content.Context;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixvavel.dao.UserResult;
import com.ixvavel.domain.User;
import com.ixvavel.mixin.Global;

import java.util.List;
import java.util.Map;

import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * Loads the user list from the "URL" entry with the token as an "Authorization" query parameter.
 */
public class UsersTask extends AsyncTaskLoader<List<User>> {
	/**
	 * Kept only to read the stored token.
	 */
	private Context context;
	private Map<String, Object> map;


	public UsersTask(Context context, Map<String, Object> map) {
		super(context);
		this.context = context;
		this.map = map;
	}

	@Override
	public List<User> loadInBackground() {


		try {
			// "URL" is the bare users path with no query string, so the token opens one. The user
			// id in the map is not sent.
			String url = (String) map.get("URL");

			// Logged before the token is appended, so the token stays out of this log line.
			Log.d("@@@", url);

			// "?" because this URL has no query string yet; with one, the token would need "&" as
			// in SRAccountTask.
			url += "?Authorization=" + Global.getStringPref(context,
					Global.TOKEN);

			RestTemplate restTemplate = new RestTemplate();
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
			converter.setObjectMapper(mapper);
			restTemplate.getMessageConverters().add(converter);
			// An empty body gives null here, and the call below then throws into the catch.
			UserResult eps = restTemplate.getForObject(url, UserResult.class);


			return eps.getJsonData();

		} catch (Exception e) {
			e.printStackTrace();


		}

		// Null covers every failure; the caller shows its empty view for it.
		return null;
	}

}
