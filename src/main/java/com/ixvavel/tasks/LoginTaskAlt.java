/*
 * Authenticates a supplied User on a loader thread. It returns the server's copy of that user only
 * for a 200 reply whose "success" header is "true" and whose body carries a user id; otherwise it
 * returns null. Any token header is saved first, and the outcome text is left in error for the
 * caller to read through getError. The map must hold the endpoint under "URL" and the User under
 * "USER".
 */
package com.ixvavel.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixvavel.domain.User;
import com.ixvavel.mixin.Global;

import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class LoginTaskAlt extends AsyncTaskLoader<User> {
	private final String TAG = LoginTaskAlt.class.getName();
	private Context context;
	private Map<String, Object> map;

	public LoginTaskAlt(Context context, Map<String, Object> map) {
		super(context);
		this.context = context;
		this.map = map;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	private String error;

	@Override
	public User loadInBackground() {

		try {

			String URL = (String) map.get("URL");

			User user = (User) map.get("USER");

			Log.d("@@@", URL);
			// A missing USER entry throws here and reaches the outer catch, which sets "ERROR
			// OCCURRED ".
			Log.d("@@@", user.getUsrUsername());

			try {

				HttpHeaders headers = new HttpHeaders();
				headers.setContentType(MediaType.APPLICATION_JSON);

				HttpEntity<User> requestEntity = new HttpEntity<User>(user, headers);

				RestTemplate restTemplate = new RestTemplate();
				ObjectMapper mapper = new ObjectMapper();
				mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
				MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
				converter.setObjectMapper(mapper);
				restTemplate.getMessageConverters().add(converter);


				ResponseEntity<User> entity = restTemplate.exchange(URL, HttpMethod.POST, requestEntity, User.class);
				String status = entity.getHeaders().getFirst("success");

				String error = entity.getHeaders().getFirst("messages");

				String TOKEN = entity.getHeaders().getFirst("token");
				Log.d("@@@", "-----------------------" + (TOKEN != null));
				// Stored before the success check, but only when the response carries one, so a
				// failed login keeps the earlier token.
				if (TOKEN != null)
					Global.setPrefString(context, Global.TOKEN, TOKEN);

				// TextUtils.isEmpty covers both null and "", so either falls back to the "message"
				// header.
				if (TextUtils.isEmpty(error)) {
					error = entity.getHeaders().getFirst("message");
				}

				setError(error);

				// A header of "TRUE" counts too, since the comparison ignores case.
				if (status != null) {
					if (status.equalsIgnoreCase("true")) {
						if (entity.getStatusCode() == HttpStatus.OK) {
							setError(error);
							User u = entity.getBody();
							// A 200 success with no body or user id falls through to the final null
							// with the error text already set.
							if (u != null && u.getUsrId() != null) {
								return u;
							}
						} else {
							if (entity.getStatusCode() == HttpStatus.BAD_REQUEST) {
								// For example, a messages value of "x" becomes "BAD_REQUEST : x".
								setError("BAD_REQUEST : " + error);
							} else {
								setError(error);

							}
							return null;
						}
					} else {
						setError(error);
						return null;
					}
				} else {
					// A reply with no success header is treated as the server being down, and the
					// method then falls through to the final null.
					setError("SERVER IS DOWN PLEASE TRY AGAIN LATER");
				}

			} catch (Exception e) {
				e.printStackTrace();

				// Request failures, such as statuses RestTemplate throws on, store the exception's
				// message instead.
				setError(e.getMessage());
				return null;
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);

			setError("ERROR OCCURRED ");


		}

		return null;
	}


}
