/*
 * Loads one user's CrmChallange list off the main thread. The user id and the saved token are
 * appended to the map's base URL, the GET reply is decoded through Jackson, and the wrapper's
 * jsonData list is returned, with null standing for any failure.
 */
package com.ixvavel.tasks;

import android.content.Context;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixvavel.dao.CrmChallangeResult;
import com.ixvavel.domain.CrmChallange;
import com.ixvavel.mixin.Global;

import java.util.List;
import java.util.Map;

import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class CrmChallangeTask extends AsyncTaskLoader<List<CrmChallange>> {
	private Context context;
	private Map<String, Object> map;


	public CrmChallangeTask(Context context, Map<String, Object> map) {
		super(context);
		this.context = context;
		this.map = map;
	}

	@Override
	public List<CrmChallange> loadInBackground() {


		try {
			String url = (String) map.get("URL");
			// String concatenation turns a missing USER_ID entry into the text "null" rather than
			// throwing.
			url += map.get(Global.USER_ID);

			Log.d("@@@", url);

			url += "&Authorization=" + Global.getStringPref(context,
					Global.TOKEN);

			RestTemplate restTemplate = new RestTemplate();
			ObjectMapper mapper = new ObjectMapper();
			// Unknown JSON fields are ignored, so extra properties from the server do not make the
			// decode throw.
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
			converter.setObjectMapper(mapper);
			restTemplate.getMessageConverters().add(converter);
			CrmChallangeResult eps = restTemplate.getForObject(url, CrmChallangeResult.class);


			return eps.getJsonData();

		} catch (Exception e) {
			e.printStackTrace();


		}

		return null;
	}

}
