/*
 * Base for fragments whose views come from a view binding of type T. onAttach requires the context
 * to be a BaseActivity, keeps it as both host and navigationHost, and registers the fragment as
 * the host's locationListener and fragmentCallback; onDetach removes those links. onCreateView
 * asks the subclass to inflate the binding, stores the binding, inflater, container and saved
 * state, then calls setupView and then setupToolbar. Navigation, progress display and error
 * display are forwarded to the host activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import location.ActionHandler;
import app.api.ApiService;
import app.api.ErrorHandler;
import app.base.BaseActivity;
import app.verify.Callback2;
import binding.ViewBinding;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment implements FragmentHost, ActionHandler, ErrorHandler
{
    /**
     * Same object as host, seen through NavigationHost; non-null only between onAttach and
     * onDetach.
     */
    private NavigationHost navigationHost;
    protected BaseActivity host;
    protected View rootView;
    protected T viewBinding;
    ViewGroup container;
    private Bundle savedArguments;
    private LayoutInflater layoutInflater;

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared after super.onDetach() so the fragment no longer holds the host afterwards, and
        // the host no longer calls this fragment.
        navigationHost = null;
        // Compared with this so that a registration made by another fragment that attached later
        // is left in place.
        if (host.locationListener == this)
            host.locationListener = null;
        if (host.fragmentCallback == this)
            host.fragmentCallback = null;
    }

    /**
     * Returns null when getContext() is null. An Activity is cast directly, and any other ContextWrapper
     * goes through getActivity(). Both casts throw if the object is not a BaseActivity.
     */
    protected BaseActivity getHostActivity()
    {
        Context context = getContext();
        if (context == null)
            return null;
        else if (context instanceof ContextWrapper)
            if (context instanceof Activity)
                return (BaseActivity)context;
            else
                return (BaseActivity)getActivity();
        else
            // Not attached to an activity: fall back to an empty host
            return new BaseActivity()
            {
                @Override
                protected int getContainerId()
                {
                    return 0;
                }

                @Override
                protected ViewBinding createBinding(LayoutInflater inflater)
                {
                    return null;
                }
            };
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * navigationHost is set in onAttach and cleared in onDetach, so this may only be called
     * between the two.
     */
    protected ApiService getApiService()
    {
        return navigationHost.getApiService();
    }

    protected boolean isTextEntered(EditText editText)
    {
        // Whitespace counts as entered text: " " gives true, while null or "" gives false.
        return (editText != null && editText.getText() != null && !editText.getText().toString().isEmpty());
    }

    public boolean navigate(Class navigationTarget, Boolean skipBackStack, Object... params)
    {
        // Recorded before the replacement so the host knows which fragment started the navigation.
        host.fragmentHost = this;

        return host.replaceFragment(navigationTarget, skipBackStack, params);
    }

    public boolean navigate(Class navigationTarget, Object... params)
    {
        // Defaults skipBackStack to false.
        return navigate(navigationTarget, false, params);
    }

    protected void showProgress()
    {
        // Does nothing when the fragment has no context.
        if (getHostActivity() == null)
            return;

        getHostActivity().showProgress();
    }

    protected void hideProgress()
    {
        if (getHostActivity() == null)
            return;
        getHostActivity().hideProgress();
    }

    /**
     * Empty default; subclasses override only the callbacks they need.
     */
    @Override
    public void onItemSelected2(Callback2 callback)
    {

    }

    @Override
    public void onSearchQueryChanged(String query)
    {

    }

    @Override
    public void onLocationChanged(Location location)
    {

    }

    @Override
    public void onError(String message, Integer code, Context context)
    {
        if (getHostActivity() == null)
            return;

        // The host activity shows the error; without a context the error is dropped.
        getHostActivity().onError(message, code, context);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        if (context instanceof BaseActivity)
        {
            // The same context is also cast to NavigationHost, so a BaseActivity that does not
            // implement NavigationHost fails here with a ClassCastException.
            navigationHost = (NavigationHost) context;
            host = (BaseActivity) context;

            host.locationListener = this;
            host.fragmentCallback = this;
        }
        else
        {
            // Any other context is rejected, so host and navigationHost are always set while the
            // fragment is attached.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstances)
    {
        ViewBinding binding = inflateBinding(layoutInflater, container);

        // Unchecked cast: a binding of another type passes here and fails only where T's members
        // are used.
        viewBinding = (T) binding;

        this.layoutInflater = layoutInflater;
        this.container = container;
        savedArguments = savedInstances;

        rootView = this.viewBinding.getRoot();
        // Runs after viewBinding and rootView are set, so setupView and setupToolbar may use them.
        setupView();
        setupToolbar();

        return rootView;
    }

    protected abstract void setupView();

    /**
     * Called once per onCreateView; the returned binding must be of type T.
     */
    protected abstract ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract void setupToolbar();
}
