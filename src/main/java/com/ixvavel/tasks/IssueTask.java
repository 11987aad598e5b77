/*
 * Posts a CmTicket as JSON to a URL on a loader thread and returns the ticket the server sends
 * back, or null. Both inputs come from the map under class-name keys, and the server's "message"
 * header is kept for the caller through getError.
 */
package com.ixvavel.tasks;

import android.content.Context;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixvavel.domain.CmTicket;

import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class IssueTask extends AsyncTaskLoader<CmTicket> {
	private Map<String, Object> map;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	private String error;

	public IssueTask(Context context, Map<String, Object> map) {
		super(context);
		this.map = map;
	}

	@Override
	public CmTicket loadInBackground() {
		try {

			// The keys are class names, so the caller must store the URL under "java.lang.String"
			// and the ticket under CmTicket's full class name.
			String URL =  (String) map.get(String.class.getName());
			CmTicket ticket =  (CmTicket) map.get(CmTicket.class.getName());

			Log.d("@@@", URL);
			// A missing ticket throws here, before any request is made, and the method returns
			// null with error unchanged.
			Log.d("##", "getTkImgUrl : " + ticket.getTkImgUrl());

			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);

			HttpEntity<CmTicket> requestEntity = new HttpEntity<CmTicket>(ticket, headers);

			RestTemplate restTemplate = new RestTemplate();
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
			converter.setObjectMapper(mapper);
			restTemplate.getMessageConverters().add(converter);

			ResponseEntity<CmTicket> entity = restTemplate.exchange(URL, HttpMethod.POST, requestEntity, CmTicket.class);

			// Set even on success, so error holds the header's value list, e.g. "[text]-----",
			// whenever a response came back; with no such header it reads "null-----".
			setError("" + entity.getHeaders().get("message") + "-----");
			System.out.println("MESSAGE : " + "" + entity.getHeaders().get("message"));

			// An empty body reaches the null return with error already set.
			if (entity.getBody() != null) {
				return entity.getBody();
			}

		} catch (Exception e) {
			// Exceptions, including 4xx and 5xx replies thrown by RestTemplate's default handler,
			// leave error at its previous value.
			e.printStackTrace();

		}

		return null;
	}

}
