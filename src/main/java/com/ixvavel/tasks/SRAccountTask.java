package com.ixvavel.tasks;

import android.content.Context;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixvavel.domain.wrapper.SRCustomerAccountWrapper;
import com.ixvavel.mixin.Global;

import java.util.List;
import java.util.Map;

import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

/**
 * Searches customer accounts; URL is the "URL" entry plus the search text plus the token as an
 * "&Authorization" query parameter.
 */
public class SRAccountTask extends AsyncTaskLoader<List<SRCustomerAccountWrapper>> {
	private Context context;
	private Map<String, Object> map;


	/**
	 * The map is held by reference and read only in loadInBackground, so entries put in after
	 * construction still count.
	 */
	public SRAccountTask(Context context, Map<String, Object> map) {
		super(context);
		this.context = context;
		this.map = map;
	}

	@Override
	public List<SRCustomerAccountWrapper> loadInBackground() {


		try {
			// "URL" ends with the open text parameter. Before the first search there is no text,
			// and the empty text is sent.
			String url = (String) map.get("URL");
			// The text is keyed by the class name of String and is appended as it is, with no
			// encoding.
			String text = (String) map.get(String.class.getName());
			if (text != null)
				url += text;

			// Logged before the token is appended, so the token stays out of this log line.
			Log.d("@@@", url);

			// "&" because "URL" already carries a query string.
			url += "&Authorization=" + Global.getStringPref(context,
					Global.TOKEN);

			RestTemplate restTemplate = new RestTemplate();
			ObjectMapper mapper = new ObjectMapper();
			// Fields the server adds that the wrapper lacks are skipped instead of failing the
			// load.
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
			converter.setObjectMapper(mapper);
			restTemplate.getMessageConverters().add(converter);
			// The reply is the usual {"jsonData": [...]} envelope; its list is converted with the
			// same mapper.
			JsonNode eps = restTemplate.getForObject(url, JsonNode.class);


			// A reply without "jsonData" converts to null; an empty body throws below and also
			// ends in null.
			List<SRCustomerAccountWrapper> list = mapper.convertValue(eps.get("jsonData"),
					new TypeReference<List<SRCustomerAccountWrapper>>() {});
			return list;

		} catch (Exception e) {
			e.printStackTrace();


		}

		// Null covers every failure; the caller shows its empty view for it.
		return null;
	}

}
