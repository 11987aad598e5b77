/*
 * Retrieves the CmTicketWrapper list for a user inside an AsyncTaskLoader. It sends a GET to the
 * map's base URL plus the user id and Authorization token, then returns the decoded wrapper's
 * jsonData, or null after any exception.
 */
package com.ixvavel.tasks;

import android.content.Context;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixvavel.dao.CrmTaskResult;
import com.ixvavel.domain.wrapper.CmTicketWrapper;
import com.ixvavel.mixin.Global;

import java.util.List;
import java.util.Map;

import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class CrmTask extends AsyncTaskLoader<List<CmTicketWrapper>> {
	private Context context;
	private Map<String, Object> map;


	public CrmTask(Context context, Map<String, Object> map) {
		super(context);
		this.context = context;
		this.map = map;
	}

	@Override
	public List<CmTicketWrapper> loadInBackground() {


		try {
			// The base URL and the user id both come from the caller's map; a missing URL entry
			// makes the += below start from the text "null".
			String url = (String) map.get("URL");
			url += map.get(Global.USER_ID);

			Log.d("@@@", url);

			url += "&Authorization=" + Global.getStringPref(context,
					Global.TOKEN);

			RestTemplate restTemplate = new RestTemplate();
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
			converter.setObjectMapper(mapper);
			restTemplate.getMessageConverters().add(converter);
			CrmTaskResult eps = restTemplate.getForObject(url, CrmTaskResult.class);


			// A null eps, as from an empty body, throws here and ends in the null return below.
			return eps.getJsonData();

		} catch (Exception e) {
			e.printStackTrace();


		}

		return null;
	}

}
