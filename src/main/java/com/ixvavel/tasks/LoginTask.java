/*
 * Signs a user in. doInBackground posts the mobile number and password as a JSON User to the
 * authenticate URL and saves any returned token. onPostExecute reads the "success" and "messages"
 * headers to store the user id through the SQLite helper, show a toast and call the listener. A
 * null result stands for any exception in the request, and the first map passed to execute must
 * hold the credentials.
 */
package com.ixvavel.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvavel.domain.User;
import com.ixvavel.interfaces.SmartRev;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.SmartRevenueApplication;
import com.ixvavel.sqlite.DBHelper;

import java.util.Map;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class LoginTask extends AsyncTask<Map<String,Object>,Void, ResponseEntity<User>> {
	private final String TAG = "@@@";
	private final SmartRev.OnUserLogin mListener;
	private Exception exception;
	private MaterialDialog dialog;
	private Activity context;
	private String LOGIN_URL;
	DBHelper mydb;

	public LoginTask(SmartRev.OnUserLogin mListener, Activity activity) {
		this.mListener = mListener;
		this.context=activity;
		mydb=new DBHelper(context);
		SmartRevenueApplication.getSmartRevenueApp(context);
		// Two string resources joined with no separator form the endpoint.
		LOGIN_URL =
				activity.getString(R.string.BASE_URL_USR)
						+activity.getString(R.string.Authenticate_user);


	}

	@Override
	protected ResponseEntity<User> doInBackground(Map... param) {

		try {

			// Only the first map is read; it must hold "email" and "password" strings.
			Map<String,Object> map = param[0];

			String email = (String) map.get("email");
			String password = (String) map.get("password");

			User user = new User();
			user.setUsrEncryptedPassword(password);
			// The value stored under "email" is sent as the mobile number.
			user.setUsrMobileNumber(email);

			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);

			Log.d("@@@", LOGIN_URL);
			HttpEntity<User> requestEntity = new HttpEntity<User>(user, headers);

			RestTemplate restTemplate = new RestTemplate();
			restTemplate.getMessageConverters().add(new MappingJackson2HttpMessageConverter());

			ResponseEntity<User> entity = restTemplate.exchange(LOGIN_URL, HttpMethod.POST, requestEntity, User.class);

			if (entity.getStatusCode() == HttpStatus.OK) {

				User u = entity.getBody();

			} else {
				HttpStatus status = entity.getStatusCode();

				if(status==HttpStatus.BAD_REQUEST){

				}else{

				}

			}


			String TOKEN= entity.getHeaders().getFirst("token")+"";

			Log.d("@@@","-----------------------"+entity.getStatusCode());
			// Only a response that carries a token replaces the stored one; a refused login keeps it.
			if (entity.getHeaders().getFirst("token") != null)
				Global.setPrefString(context,Global.TOKEN,TOKEN);

			return entity;
		} catch (Exception e) {
			e.printStackTrace();
			this.exception = e;
			return null;
		}

	}


	@Override
	protected void onPostExecute(ResponseEntity<User> response) {

		if (dialog != null) {
			dialog.dismiss();
		}


		if (response != null) {
			if (response.getStatusCode() == HttpStatus.OK) {
				HttpHeaders headers =response.getHeaders();
				String status = headers.getFirst("success");
				// A 200 reply without a success header takes neither branch, so no toast is shown
				// and the listener is not called.
				if (status != null) {
					if (status.equalsIgnoreCase("true")) {
						User user = response.getBody();
						// insertUser's result only decides the log line; the login completes
						// either way.
						boolean isUserAdded=mydb.insertUser(user.getUsrId().toString());
						if(isUserAdded){
							Log.d("@@@","USER ID INSERTED IN DB");
						}
						Global.showToast(context,"Welcome " +
								 response.getBody().getUsrFirstName());
						mListener.onUserLoginCompleted(response.getBody());

					} else {
						String error = headers.getFirst("messages");
						Global.showToast(context,"Message: Error: " + error);
						mListener.onUserLoginError(error);
					}
				}
			} else {
				// RestTemplate's default handler throws on 4xx and 5xx, so this branch sees only
				// other non-200 codes, and the error text may be null.
				String error = response.getHeaders().getFirst("messages");
				Global.showToast(context,"Message: Error: " + error);
				mListener.onUserLoginError(error);

			}

		} else {
			// Reached for every exception in doInBackground, including rejected requests and
			// decode failures, not only lost connectivity.
			Global.showToast(context,"Message: Please check your internet connection");
			mListener.onUserLoginError("Please check your internet connection");

		}

	}

}
