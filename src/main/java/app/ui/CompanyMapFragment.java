/*
 * Shows nearby companies as map markers and opens a company's detail page from a marker. setupView
 * starts the MapView and requests the map asynchronously. onMapReady stores the map, registers
 * this fragment as the marker click listener and calls loadCompaniesAtCurrentLocation, whose API
 * callback turns each company into a marker and moves the camera. A marker tap is resolved through
 * markerCompanies to a company and answered with a dialog. Lifecycle overrides forward pause,
 * resume, save, low-memory and destroy events to the MapView.
 */
package app.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.DrawableResources;
import app.base.IdConstants;
import app.base.StringResources;
import app.companies.ui.CompanyFragment;
import app.common.AppSession;
import app.common.Defaults;
import databinding.MapFragmentBinding;
import maps.camera.CameraUpdate;
import maps.camera.CameraUpdateFactory;
import maps.camera.GoogleMap;
import maps.camera.OnMapReadyCallback;
import maps.engine.MapsInitializer;

import nl.beltelor.spaarkoning.entities.Company;

import retrofit2.Response;

public class CompanyMapFragment extends BaseFragment<MapFragmentBinding> implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener
{
    /**
     * Body of the most recent search response, replaced on each load.
     */
    private List companies;
    private GoogleMap map;
    private NavigationHost navigationHost;
    private boolean locationEnabled = false;
    /**
     * Markers in the order companies arrived; handleCompaniesResponse reads the first one to frame
     * the camera.
     */
    private List markers = new ArrayList();
    /**
     * Keyed by marker.getId(), so onMarkerClick can map a tapped marker back to its company.
     */
    private HashMap markerCompanies = new HashMap();

    /**
     * Needs map to be set; this is only reached from the search callback, which is started after
     * onMapReady stores the map.
     */
    private void addMarker(MarkerOptions options, Company company)
    {
        if (options == null)
            return;

        Marker marker = map.addMarker(options);

        markers.add(marker);

        markerCompanies.put(marker.getId(), company);
    }

    private void handleCompaniesResponse(LatLng latLng, Response response, Context context)
    {
        companies = (List) response.body();

        // A null or empty result adds no markers and leaves the camera where it was.
        if (companies == null || companies.isEmpty())
            return;

        for (Object item : companies)
        {
            Company company = (Company) item;

            int icon = DrawableResources.markerDefault;

            // The points icon is used only when AppSession has a user and the company reports more
            // than 0 points.
            if (AppSession.user != null && company.getTotalPoints() > 0)
                icon = DrawableResources.markerWithPoints;

            addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(icon))
                    .position(company.getLatLng())
                    .title(company.getName()).snippet(company.getStreetAddress()), company);
        }

        CameraUpdate coords;

        // Default location: center on it, otherwise fit it together with the first company
        if (latLng == Defaults.defaultLocation)
        {
            // The test above compares references, so only the Defaults.defaultLocation object
            // itself takes this branch, which jumps straight to zoom 7.
            float zoom = 7;

            coords = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
            map.moveCamera(coords);
        } else {
            // The bounds span the first marker and the search position, and animateCamera fits
            // them with padding 250.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(((Marker) markers.get(0)).getPosition());
            builder.include(latLng);
            LatLngBounds bounds = builder.build();

            int padding = 250;
            coords = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            map.animateCamera(coords);
        }
    }

    private void openCompanyDetail(Company company, DialogInterface dialog, int which)
    {
        // Replaces the fragment container with the company's detail page and adds the transaction
        // to the back stack, so Back returns to the map.
        CompanyFragment fragment = CompanyFragment.factory.newInstance(company.getId());

        getActivity().getSupportFragmentManager().beginTransaction().replace(IdConstants.fragmentContainer, fragment, "").addToBackStack(null).commit();
    }

    private static void dismissDialog(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    private void loadCompaniesAtCurrentLocation()
    {
        // Nothing is requested until onMapReady has stored the map.
        if (map == null)
            return;

        // Removes the previous markers from the map before the new search fills it.
        map.clear();

        // The callback captures this position, so the camera is framed around the same location
        // used for the search.
        LatLng latLng = getHostActivity().getCurrentLatLng();

        getApiService().searchCompanies(String.valueOf(latLng.latitude), String.valueOf(latLng.longitude), (response, context) ->
        {
            handleCompaniesResponse(latLng, response, context);
        });
    }

    @Override
    public void onDestroy()
    {
        // Guarded because viewBinding is null when onCreateView never ran.
        if (viewBinding != null)
            viewBinding.mapView.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        navigationHost = null;
    }

    @Override
    public void onPause()
    {
        // Pauses the map before the fragment itself; unlike onResume there is no null check here,
        // so the binding must exist.
        viewBinding.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (viewBinding != null && viewBinding.mapView != null)
            viewBinding.mapView.onResume();
    }

    @Override
    protected void setupView()
    {
        // MapsInitializer runs before the MapView is used. The MapView gets an empty Bundle rather
        // than the saved state, and is resumed right away; getMapAsync later calls onMapReady on
        // this fragment.
        MapsInitializer.initialize(getActivity().getApplicationContext());
        viewBinding.mapView.onCreate(new Bundle());
        viewBinding.mapView.onResume();
        viewBinding.mapView.getMapAsync(this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);

        if (viewBinding != null && viewBinding.mapView != null)
            viewBinding.mapView.onSaveInstanceState(bundle);
    }

    @Override
    protected void setupToolbar()
    {
        host.setHeaderTextRes(0, StringResources.mapTitle);
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        map = googleMap;
        googleMap.getUiSettings().setZoomControlsEnabled(true);

        map.setOnMarkerClickListener(this);
        map.setMapType(1);

        // Companies load before the permission check, so markers appear even without location
        // permission.
        loadCompaniesAtCurrentLocation();

        // Either fine or coarse location is enough for setTrafficEnabled and setCompassEnabled to run.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }

        map.setTrafficEnabled(true);
        map.getUiSettings().setCompassEnabled(true);
    }

    @Override
    protected MapFragmentBinding inflateBinding(LayoutInflater inflater, ViewGroup container)
    {
        return MapFragmentBinding.inflate(inflater, container, false);
    }

    @Override
    public boolean onMarkerClick(Marker marker)
    {
        // Markers not created by addMarker have no entry here, and false leaves such clicks
        // unhandled.
        Company company = (Company) markerCompanies.get(marker.getId());

        if (company == null)
            return false;

        new AlertDialog.Builder(getContext())
          .setTitle(company.getName()).setMessage(company.getStreetAddress())
          .setPositiveButton(getResources().getString(StringResources.openCompany), (dialog, which) -> openCompanyDetail(company, dialog, which))
          .setNegativeButton(android.R.string.no, (dialog, which) -> dismissDialog(dialog, which))
          .setIcon(DrawableResources.iconDialog).show();

        // Returning true marks the click as handled once the dialog is shown.
        return true;
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        if (viewBinding != null)
            viewBinding.mapView.onLowMemory();
    }

    /**
     * Overrides the base no-op with another no-op; the map does not reload when the location
     * changes.
     */
    @Override
    public void onLocationChanged(Location location)
    {
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // super.onAttach has already required a BaseActivity and thrown otherwise; this adds a
        // separate NavigationHost check.
        if (!(context instanceof NavigationHost))
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");

        navigationHost = (NavigationHost)context;
    }
}
