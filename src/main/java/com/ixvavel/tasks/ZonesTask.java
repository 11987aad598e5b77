package com.ixvavel.tasks;

import android.content.Context;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixvavel.dao.ZoneResult;
import com.ixvavel.domain.SRZone;

import java.util.List;
import java.util.Map;

import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * Loads zones from the "URL" entry as it is; the scheme id is already part of it and no token is
 * sent, as for the survey screen's zone list.
 */
public class ZonesTask extends AsyncTaskLoader<List<SRZone>> {
	/**
	 * No context is kept, because no token is read.
	 */
	private Map<String, Object> map;


	public ZonesTask(Context context, Map<String, Object> map) {
		super(context);
		this.map = map;
	}

	@Override
	public List<SRZone> loadInBackground() {


		try {
			String url = (String) map.get("URL");

			// The whole request URL is logged, since it carries no token.
			Log.d("@@@", url);

			RestTemplate restTemplate = new RestTemplate();
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
			converter.setObjectMapper(mapper);
			restTemplate.getMessageConverters().add(converter);
			ZoneResult eps = restTemplate.getForObject(url, ZoneResult.class);


			// An empty body gives null here, and the call throws into the catch, so the loader
			// returns null.
			return eps.getJsonData();

		} catch (Exception e) {
			e.printStackTrace();


		}

		// Null covers every failure; the caller shows its empty view for it.
		return null;
	}

}
