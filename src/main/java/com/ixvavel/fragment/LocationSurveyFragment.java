/*
 * Lets the user pick a scheme, then a zone within that scheme, then a route within that zone, from
 * three spinners that are filled by web requests. onResume fetches the schemes. Picking a scheme
 * stores it in Global, writes its id into Global.cmTicket and fetches zones. Picking a zone does
 * the same and fetches routes, and picking a route stores the route and its id. Each fetch shows a
 * progress dialog, runs the request on a new thread, rebuilds the matching entity list and name
 * list, then dismisses the dialog and sets a fresh adapter on the UI thread. When
 * ResolveFragment's fields exist they get the chosen names too, and the save button just goes back
 * through the activity.
 */
package com.ixvavel.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixvavel.dao.RouteResult;
import com.ixvavel.dao.SchemeResult;
import com.ixvavel.dao.ZoneResult;
import com.ixvavel.domain.CmTicket;
import com.ixvavel.domain.Route;
import com.ixvavel.domain.SRScheme;
import com.ixvavel.domain.SRZone;
import com.ixvavel.fragment.myTask.ResolveFragment;
import com.ixvavel.kiwasco.R;
import com.ixvavel.mixin.Global;
import com.ixvavel.revenue.MainActivity;
import com.ixvavel.revenue.SmartRevenueApplication;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class LocationSurveyFragment extends Fragment {

    /**
     * dialog holds the progress dialog of the latest fetch. Each fetch replaces it, and the
     * callbacks dismiss whatever dialog the field holds when they run.
     */
    private MaterialDialog mDialog,dialog;
    private SmartRevenueApplication app;
    private MainActivity mainActivity;
    /**
     * Full entity lists from the server. Each one is paired with a name list below that keeps only
     * the non-null names, in server order.
     */
    private List<SRScheme> schemes = new ArrayList<>();
    private List<SRZone> zones = new ArrayList<>();
    private List<Route> routes = new ArrayList<>();
    /**
     * Shared by all three spinners. Each fetch builds a new adapter here and hands it to one
     * spinner.
     */
    private ArrayAdapter<String> dataAdapter;
    /**
     * Set to true when the user touches the matching spinner. Nothing in this class sets them back
     * to false.
     */
    private boolean schemesSelected = false;
    private boolean zonesIdSelected = false;
    private boolean routesIdSelected = false;

    /**
     * These back the spinner adapters. They are cleared and refilled on a background thread, then
     * handed to a new adapter on the UI thread.
     */
    private List<String> schemeNames = new ArrayList<>();
    private List<String> zoneNames = new ArrayList<>();
    private List<String> routeNames = new ArrayList<>();


    private Spinner mScheme;
    private Spinner mZone;
    private Spinner mRoute;
    private AppCompatButton mSave;

    public LocationSurveyFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity is not a MainActivity.
        mainActivity = (MainActivity) getActivity();
        app = SmartRevenueApplication.getSmartRevenueApp(mainActivity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_location, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mScheme = view.findViewById(R.id.scheme);
        mZone = view.findViewById(R.id.zone);
        mRoute = view.findViewById(R.id.route);
        mSave = view.findViewById(R.id.save);

        // Returning false leaves the touch unconsumed, so the spinner still opens its dropdown.
        mScheme.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                schemesSelected = true;
                return false;
            }
        });
        mZone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                zonesIdSelected = true;
                return false;
            }
        });
        mRoute.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                routesIdSelected = true;
                return false;
            }
        });

        mScheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Log.d("@@@", position + "---------------------------------");
                // The match is made by name, not by position. schemeNames leaves out schemes with a
                // null name, so a spinner position need not be the same index in schemes.
                for (int i = 0; i < schemes.size(); i++) {

                    if ( schemes.get(i).getScName()==schemeNames.get(position)) {

                        // getZones reads Global.selectedScheme to build its URL, so the scheme is
                        // stored here before getZones runs at the end of this block.
                        Global.selectedScheme = schemes.get(i);
                        Global.cmTicketWrapper.setScName(Global.selectedScheme.getScName());

                        // ResolveFragment's static fields are only touched when that screen's
                        // views exist.
                        if (ResolveFragment.mScheme != null) {
                            ResolveFragment.mScheme.setText(Global.selectedScheme.getScName());
                            Global.cmTicket.setTkSchemeId(Global.selectedScheme.getScId());

                            Log.d("@@@", " S SELECTED INDEX " + Global.selectedScheme.getScId());

                        }
                        // Creates a CmTicket on demand so the scheme id below has an object to go
                        // into.
                        if(Global.cmTicket==null) {
                            Global.cmTicket = new CmTicket();
                        }

                        Global.cmTicket.setTkSchemeId(Global.selectedScheme.getScId());
                        Log.d("@@@", " S SELECTED INDEX---- " + Global.selectedScheme.getScId());

                        // Starts the zone fetch. When it finishes, the zone spinner gets a new
                        // adapter of names for this scheme.
                        getZones();

                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Zone labels are matched by name for the same reason as schemes: null names are left out
        // of zoneNames.
        mZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                for (int i = 0; i < zones.size(); i++) {
                    if ( zones.get(i).getZnName()==zoneNames.get(position)) {

                        Global.selectedZone =  zones.get(i);
                        Global.cmTicketWrapper.setZnName(Global.selectedZone.getZnName());


                        if (ResolveFragment.mScheme != null) {
                            ResolveFragment.mZone.setText( Global.selectedZone.getZnName());
                            Global.cmTicket.setTkZoneId(Global.selectedZone.getZnId());
                            Log.d("@@@", " Z SELECTED INDEX " + ResolveFragment.mZone.getEditableText());

                        }

                        // The zone id goes into the ticket whether or not ResolveFragment is
                        // showing.
                        Global.cmTicket.setTkZoneId(Global.selectedZone.getZnId());
                        // Choosing a zone starts the route fetch. getRoutes reads Global.selectedZone,
                        // so it must be set before this call.
                        getRoutes();




                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mRoute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                for (int i = 0; i < routes.size(); i++) {
                    // Route names are paired with routes the same way as scheme and zone names.
                    if ( routes.get(i).getRtName()==routeNames.get(position)) {

                        Global.selectedRoute =  routes.get(i);
                        Global.cmTicketWrapper.setRtName(Global.selectedRoute.getRtName());


                        if (ResolveFragment.mScheme != null) {
                            ResolveFragment.mRoute.setText( Global.selectedRoute.getRtName());
                            Global.cmTicket.setTkRouteId(Global.selectedRoute.getRtId());

                        }

                        // Last step of the chain: choosing a route starts no further fetch.
                        Global.cmTicket.setTkRouteId(Global.selectedRoute.getRtId());
                        Log.d("@@@", "R SELECTED INDEX " + Global.selectedRoute.getRtId());

                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Save only pops back. The choices are already in Global and Global.cmTicket, written when
        // each item was selected.
        mSave.setOnClickListener(view1 -> {
            mainActivity.onBackPressed();
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Schemes are fetched again on every resume, so the scheme spinner gets a new adapter each
        // time the fragment comes back into view.
        getSchemes();
    }

    private void getSchemes() {
        // The dialog is built and shown on the UI thread before the worker starts. Touches outside
        // it do not cancel it.
        dialog = new MaterialDialog.Builder(getActivity())
                .title("Loading Schemes...")
                .canceledOnTouchOutside(false)
                .titleColorRes(R.color.colorGreen)
                .content("Please wait...")
                .theme(Theme.DARK)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .build();

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpDown;
        dialog.show();

        // The request runs on a new thread because Android does not allow network calls on the
        // main thread.
        new Thread(() -> {
            try {

                // The URL is the base string resource followed by the schemes path resource, with
                // no query.
                String url = getString(R.string.BASE_URL_USR) + getString(R.string.FETCH_SCHEMES);

                Log.d("@@@", url);

                RestTemplate restTemplate = new RestTemplate();

                // Turning off FAIL_ON_UNKNOWN_PROPERTIES makes Jackson skip JSON fields that the
                // result classes do not declare, instead of failing the whole parse.
                ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
                converter.setObjectMapper(mapper);
                // The configured converter is appended to the RestTemplate's default converter
                // list.
                restTemplate.getMessageConverters().add(converter);
                SchemeResult schemeResult = restTemplate.getForObject(url, SchemeResult.class);
                // The field is swapped for the response's list, not refilled. An exception here,
                // such as a null result, is caught below and shown as a toast.
                schemes = schemeResult.getJsonData();
                schemeNames.clear();

                // Example: if the server returns names A, null, B, then schemeNames is A, B, so
                // spinner position 1 shows B, which sits at index 2 in schemes.
                for (int i = 0; i < schemes.size(); i++) {
                    if (schemes.get(i).getScName() != null) {
                        schemeNames.add(schemes.get(i).getScName());
                    }


                }

                //After thread has finished executing a UI runOnUiThread
                mainActivity.runOnUiThread(() -> {

                    // Runs on the UI thread because a spinner's adapter may only be changed there.
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    // With a non-empty list the spinner selects its first item and reports it to
                    // the listener, which starts the zone fetch.
                    dataAdapter = new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_item, schemeNames);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mScheme.setAdapter(dataAdapter);


                });


            } catch (Exception e) {
                // On any failure, network or parse, the dialog goes and the user is told. The
                // spinner keeps its old items.
                e.printStackTrace();
                // Any exception from the request, parse or list building ends here. The dialog is
                // dismissed on the UI thread and a toast is shown.
                mainActivity.runOnUiThread(() -> {
                    dialog.dismiss();
                    Global.showToast(mainActivity, "Schemes could not be loaded");
                });
            }

        }).start();

    }

    /**
     * Loads the zones for Global.selectedScheme, whose id is added to the end of the URL. For example,
     * a scheme id of 7 is added as "7" after the zones path.
     */
    private void getZones() {
        dialog = new MaterialDialog.Builder(getActivity())
                .title("Loading zones...")
                .canceledOnTouchOutside(false)
                .titleColorRes(R.color.colorGreen)
                .content("Please wait...")
                .theme(Theme.DARK)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .build();

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpDown;
        dialog.show();

        new Thread(() -> {
            try {

                // The scheme id is appended straight after the zones path.
                String url = getString(R.string.BASE_URL_USR) + getString(R.string.FETCH_ZONES)+ Global.selectedScheme.getScId();
                Log.d("@@@", url);

                RestTemplate restTemplate = new RestTemplate();

                ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
                converter.setObjectMapper(mapper);
                restTemplate.getMessageConverters().add(converter);
                ZoneResult zoneResult = restTemplate.getForObject(url, ZoneResult.class);
                // Unlike schemes and routes, zones is cleared and refilled in place, so the same
                // list object stays in the field.
                zones.clear();
                zoneNames.clear();
                zones.addAll( zoneResult.getJsonData());

                for (int i = 0; i < zones.size(); i++) {
                    if (zones.get(i).getZnName() != null) {

                        zoneNames.add(zones.get(i).getZnName());
                    }


                }
                //After thread has finished executing a UI runOnUiThread
                mainActivity.runOnUiThread(() -> {

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    dataAdapter = new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_item, zoneNames);

                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mZone.setAdapter(dataAdapter);
                    // After the zone adapter is replaced, the route spinner's selection is set to
                    // INVALID_POSITION, both without and with the animate flag.
                    mRoute.setSelection(AdapterView.INVALID_POSITION, false);
                    mRoute.setSelection(AdapterView.INVALID_POSITION);


                });


            } catch (Exception e) {
                e.printStackTrace();
                mainActivity.runOnUiThread(() -> {
                    dialog.dismiss();
                    Global.showToast(mainActivity, "Zones could not be loaded");
                });
            }

        }).start();

    }
    /**
     * Loads the routes for Global.selectedZone, in the same way as getZones, with the zone id added to
     * the end of the URL.
     */
    private void getRoutes() {
        dialog = new MaterialDialog.Builder(getActivity())
                .title("Loading routes...")
                .canceledOnTouchOutside(false)
                .titleColorRes(R.color.colorGreen)
                .content("Please wait...")
                .theme(Theme.DARK)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .build();

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationUpDown;
        dialog.show();

        new Thread(() -> {
            try {

                // The zone id is appended straight after the routes path, in the same way as the
                // scheme id for zones.
                String url = getString(R.string.BASE_URL_USR) + getString(R.string.FETCH_ROUTES)+ Global.selectedZone.getZnId();
                Log.d("@@@", url);

                RestTemplate restTemplate = new RestTemplate();

                ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();
                converter.setObjectMapper(mapper);
                restTemplate.getMessageConverters().add(converter);
                RouteResult routeResult = restTemplate.getForObject(url, RouteResult.class);

                // As with schemes, the field is replaced by the response's list.
                routes = routeResult.getJsonData();
                routeNames.clear();

                for (int i = 0; i < routes.size(); i++) {
                    if (routes.get(i).getRtName()!= null) {
                        routeNames.add(routes.get(i).getRtName());
                    }

                }
                //After thread has finished executing a UI runOnUiThread
                mainActivity.runOnUiThread(() -> {

                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    dataAdapter = new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_item, routeNames);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // A new adapter replaces any routes from an earlier zone. The selection is
                    // then set to INVALID_POSITION.
                    mRoute.setAdapter(dataAdapter);
                    mRoute.setSelection(AdapterView.INVALID_POSITION, false);
                    mRoute.setSelection(AdapterView.INVALID_POSITION);

                });


            } catch (Exception e) {
                // On failure the route spinner keeps whatever adapter it had before.
                e.printStackTrace();
                mainActivity.runOnUiThread(() -> {
                    dialog.dismiss();
                    Global.showToast(mainActivity, "Routes could not be loaded");
                });
            }

        }).start();

    }
}
