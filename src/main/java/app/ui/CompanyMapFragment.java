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

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.DrawableResources;
import app.base.DrawableResources2;
import app.base.IdConstants;
import app.base.StringResources2;
import app.companies.ui.CompanyFragment;
import core.AppSession;
import core.Defaults;
import databinding.MapFragmentBinding;

import nl.beltelor.spaarkoning.entities.Company;

import retrofit2.Response;

/**
 * Shows companies near the current location as map markers. Tapping a marker opens a dialog that
 * can open the company's detail fragment.
 */
public class CompanyMapFragment extends BaseFragment<MapFragmentBinding> implements n0.e_2, n0.c_2.a_2
{
    private List companies;
    private n0.c_2 map;
    private NavigationHost navigationHost2;
    private boolean locationEnabled = false;
    private List markers = new ArrayList();
    /**
     * Keyed by marker.a(), so f() can map a tapped marker back to its company.
     */
    private HashMap markerCompanies = new HashMap();

    private void addMarker(p0.e_2 options, Company company)
    {
        if (options == null)
            return;

        p0.d_2 marker = map.a(options);

        markers.add(marker);

        markerCompanies.put(marker.a(), company);
    }

    private void handleCompaniesResponse(LatLng latLng, Response response, Context context)
    {
        // The body is cast to a list of Company. A null or empty body adds no markers and leaves
        // the camera where it is.
        companies = (List) response.body();

        if (companies == null || companies.isEmpty())
            return;

        for (Object item : companies)
        {
            Company company = (Company) item;

            int icon = DrawableResources2.markerDefault;

            // The points icon is used only when a user is in session and the company has more than
            // 0 points.
            if (AppSession.currentUser != null && company.getTotalPoints() > 0)
                icon = DrawableResources2.markerWithPoints;

            addMarker(new p0.e_2().n(p0.c_2.a(icon))
                    .r(company.getLatLng())
                    .t(company.getName()).s(company.getStreetAddress()), company);
        }

        n0.a_2 coords;

        // Default location: center on it, otherwise fit it together with the first company
        if (latLng == Defaults.DEFAULT_LOCATION)
        {
            float zoom = 7;

            coords = n0.b_2.b(latLng, zoom);
            map.b(coords);
        } else {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // The bounds span the first marker in the list and the given location, with 250 as
            // padding.
            builder.include(((p0.d_2) markers.get(0)).b());
            builder.include(latLng);
            LatLngBounds bounds = builder.build();

            int padding = 250;
            coords = n0.b_2.a(bounds, padding);
            map.e(coords);
        }
    }

    private void openCompanyDetail(Company company, DialogInterface dialog, int which)
    {
        CompanyFragment fragment = CompanyFragment.factory.newInstance(company.getId());

        u().H().l().p(IdConstants.fragmentContainer, fragment, "").g(null).h();
    }

    private static void dismissDialog(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    private void loadCompaniesAtCurrentLocation()
    {
        // Nothing is requested until b() has stored the map.
        if (map == null)
            return;

        map.c();

        LatLng latLng = getHostActivity().getCurrentLatLng();

        getNavigator().searchCompanies(String.valueOf(latLng.d), String.valueOf(latLng.e), (response, context) ->
        {
            handleCompaniesResponse(latLng, response, context);
        });
    }

    @Override
    public void A0()
    {
        // viewBinding may still be null here, for example when the view was never created.
        if (viewBinding != null)
            ((MapFragmentBinding) viewBinding).mapView.c();

        super.A0();
    }

    @Override
    public void C0()
    {
        super.C0();
    }

    @Override
    public void v0(Bundle bundle)
    {
        super.v0(bundle);
    }

    @Override
    public void D0()
    {
        super.D0();
        navigationHost2 = null;
    }

    @Override
    public void L0()
    {
        ((MapFragmentBinding) viewBinding).mapView.e();
        super.L0();
    }

    @Override
    public void P0()
    {
        super.P0();

        // Guarded because the binding or map view may be absent at this point.
        if (viewBinding != null && ((MapFragmentBinding) viewBinding).mapView != null)
            ((MapFragmentBinding) viewBinding).mapView.f();
    }

    @Override
    protected void setupView()
    {
        // The map view gets a fresh empty Bundle, not savedArguments, and this fragment is passed
        // to it last.
        n0.d_2.a(u().getApplicationContext());
        ((MapFragmentBinding) viewBinding).mapView.b(new Bundle());
        ((MapFragmentBinding) viewBinding).mapView.f();
        ((MapFragmentBinding) viewBinding).mapView.a(this);
    }

    @Override
    public void Q0(Bundle bundle)
    {
        super.Q0(bundle);

        if (viewBinding != null && ((MapFragmentBinding) viewBinding).mapView != null)
            ((MapFragmentBinding) viewBinding).mapView.g(bundle);
    }

    @Override
    protected void setupToolbar()
    {
        host.setHeaderTextRes(0, StringResources2.mapTitle);
    }

    /**
     * Stores the map and loads companies before the permission check, so markers appear even
     * without location access.
     */
    @Override
    public void b(n0.c_2 googleMap)
    {
        map = googleMap;
        googleMap.d().a(true);

        map.h(this);
        map.f(1);

        loadCompaniesAtCurrentLocation();

        // Either fine or coarse location is enough for map.g(true) and map.d().b(true) to run.
        if (androidx.core.content.a_2.a(B(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            androidx.core.content.a_2.a(B(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }

        map.g(true);
        map.d().b(true);
    }

    @Override
    protected MapFragmentBinding inflateBinding(LayoutInflater inflater, ViewGroup container)
    {
        return MapFragmentBinding.inflate(inflater, container, false);
    }

    /**
     * Returns false for markers that are not in markerCompanies, and true once the dialog is
     * shown.
     */
    @Override
    public boolean f(p0.d_2 marker)
    {
        Company company = (Company) markerCompanies.get(marker.a());

        if (company == null)
            return false;

        new AlertDialog.Builder(B())
          .m(company.getName()).h(company.getStreetAddress())
          .k(U().getString(StringResources2.openCompany), (dialog, which) -> openCompanyDetail(company, dialog, which))
          .i(android.R.string.no, (dialog, which) -> dismissDialog(dialog, which))
          .f(DrawableResources.iconSecondary).n();

        return true;
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        ((MapFragmentBinding) viewBinding).mapView.d();
    }

    @Override
    public void onLocationChanged(Location location)
    {
    }

    /**
     * super.onAttach already requires a BaseActivity. This also requires NavigationHost and keeps
     * a second reference to it.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        if (!(context instanceof NavigationHost))
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");

        navigationHost2 = (NavigationHost)context;
    }
}
