/*
 * Fetches the CrmAction list for one user on a loader thread. It builds a GET URL from the map's
 * base URL, the user id and the stored token, decodes the JSON wrapper, and returns its jsonData
 * list, or null when any step fails.
 */
package com.ixvavel.tasks;

import android.content.Context;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixvavel.dao.CrmActionResult;
import com.ixvavel.domain.CrmAction;
import com.ixvavel.mixin.Global;

import java.util.List;
import java.util.Map;

import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class CrmActionTask extends AsyncTaskLoader<List<CrmAction>> {
	private Context context;
	private Map<String, Object> map;


	public CrmActionTask(Context context, Map<String, Object> map) {
		super(context);
		this.context = context;
		this.map = map;
	}

	@Override
	public List<CrmAction> loadInBackground() {


		try {
			String url = (String) map.get("URL");
			url += map.get(Global.USER_ID);

			Log.d("@@@", url);

			// The token is joined with "&", so the base plus id must already form a query string;
			// for example, base "x?id=" and id 7 give "x?id=7&Authorization=" followed by the
			// token.
			url += "&Authorization=" + Global.getStringPref(context,
					Global.TOKEN);

			RestTemplate restTemplate = new RestTemplate();
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
			converter.setObjectMapper(mapper);
			restTemplate.getMessageConverters().add(converter);
			CrmActionResult eps = restTemplate.getForObject(url, CrmActionResult.class);


			// An empty reply leaves eps null, so this call throws and the catch returns null.
			return eps.getJsonData();

		} catch (Exception e) {
			e.printStackTrace();


		}

		return null;
	}

}
