/*
 * Serves as the shared base for the app's activities: it inflates a binding supplied by the
 * subclass, wires a navigator and a location lifecycle helper, and swaps fragments into a
 * container chosen by the subclass, recording each swap on the back stack under the fragment's
 * class name. A header fragment found in onCreate is kept in step with navigation, and a custom
 * back callback uses those back-stack names to reselect the header button for the screen being
 * returned to. showProgress and hideProgress toggle one shared progress dialog together with the
 * FAB and header buttons. Errors passed to onError end in an alert, and location fixes are cached
 * for getCurrentLatLng and forwarded to an optional listener.
 */
package app.base;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import nl.beltelor.spaarkoning.fragment.HeaderFragment;
import nl.beltelor.spaarkoning.fragment.myspaarkoning.SpaarkoningFragment;
import nl.beltelor.spaarkoning.fragment.storelist.StoreListFragment;

import app.ui.BaseFragment;
import app.ui.CompanyMapFragment;
import app.ui.FragmentHost;
import app.ui.NavigationHost;
import app.companies.ui.CompanyFragment;
import app.screen.HomeFragment;
import app.verify.Callback2;
import app.api.ApiService;
import app.api.ErrorHandler;
import app.api.RemoteApiService;
import app.main.CardFragment;
import navigation.Navigator;
import navigation.NavigatorImpl;
import navigation.NavigationCallbacks;
import location.ActionHandler;
import location.LifecycleHelper;
import location.LifecycleHelperFactory;
import binding.ViewBinding;
import app.common.Defaults;
import provider.Provider;
import provider.ProviderFactory;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity implements View.OnClickListener, NavigationHost, NavigationCallbacks, ActionHandler, ErrorHandler {
    /**
     * Bundle key under which buildArgs stores the argument count that unpackArgs reads back.
     */
    public static String parameterSizeKey = "PARAMETER_SIZE";
    /**
     * Key prefix for positional arguments; buildArgs and unpackArgs both append an underscore and
     * the index, so argument 0 is stored under PARAMETER__0.
     */
    public static String parameterPrefix = "PARAMETER_";
    /**
     * showProgress, hideProgress, showFab and hideFab dereference this without a null check.
     */
    protected FloatingActionButton fab;
    protected HeaderFragment headerFragment;
    /**
     * Filled lazily by initErrorHandler, which onError and getErrorHandler call on first use.
     */
    protected ErrorHandler errorHandler;
    protected Provider provider;
    protected T binding;
    public FragmentHost fragmentHost;
    public BaseFragment fragmentCallback;
    /**
     * Optional receiver that onLocationChanged forwards each fix to after caching it.
     */
    public ActionHandler locationListener;
    public Navigator navigator;
    /**
     * Built in onCreate and driven from onStart, onResume, onPause and onStop.
     */
    protected LifecycleHelper lifecycleHelper;
    protected FragmentManager fragmentManager;
    /**
     * Cached by getAccountManager on its first call.
     */
    private AccountManager accountManager;

    /**
     * Single dialog reused by showProgress and hideProgress; whichever runs first creates it.
     */
    private ProgressDialog progressDialog;

    /**
     * Latest fix from onLocationChanged; while it is null, getCurrentLatLng returns the default
     * location.
     */
    private Location lastLocation;

    /**
     * Replaced by a new RemoteApiService on every getApiService call.
     */
    private ApiService loader;

    /**
     * Created on first use by getTokenDecoder.
     */
    private TokenDecoder tokenDecoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before setContentView below installs its root view.
        binding = createBinding(getLayoutInflater());

        provider = ProviderFactory.getInstance();

        navigator = new NavigatorImpl(this, this);

        // The navigator is initialized before it is handed to the lifecycle helper factory.
        navigator.initialize();
        lifecycleHelper = LifecycleHelperFactory.create(this, this, navigator);

        fragmentManager = getSupportFragmentManager();

        setContentView(binding.getRoot());

        // Looked up only after setContentView has placed the layout; the cast assumes the header
        // container holds a HeaderFragment, and the calls below do not check for null.
        headerFragment = (HeaderFragment) fragmentManager.findFragmentById(IdConstants.headerContainer);
        headerFragment.setSelectedId(IdConstants.buttonSpaarkoning);
        headerFragment.updateButtonSelection();
        // Registered last so that headerFragment is already assigned when the callback first runs.
        // Bound to this activity, it is added on start, after the fragment manager's own callback,
        // so it runs first and pops the back stack itself.
        setupBackHandler();
    }

    /**
     * Subclasses inflate their own binding type here; onCreate calls this with the activity's
     * inflater before anything else uses binding.
     */
    protected abstract T createBinding(LayoutInflater from);

    private void setupBackHandler() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                FragmentManager fm = getSupportFragmentManager();
                // The fragment currently in the main container decides whether back closes the
                // activity.
                Fragment fragment = fm.findFragmentById(IdConstants.fragmentContainer);

                int backStackEntryCount = fm.getBackStackEntryCount();
                FragmentManager.BackStackEntry previous = null;
                String previousName = null;
                // The entry at count minus 2 sits just below the top one, so it is the screen left
                // showing after the pop; with 3 entries that is index 1, and with 0 or 1 entries
                // there is none.
                if (backStackEntryCount > 1) {
                    previous = fm.getBackStackEntryAt(backStackEntryCount - 2);
                }
                if (previous != null) previousName = previous.getName();
                // Back from no fragment, from HomeFragment or from CardFragment finishes the
                // activity, and the steps below still run afterwards.
                if (fragment == null || fragment instanceof HomeFragment || fragment instanceof CardFragment) {
                    finish();
                }
                // Select the header button that belongs to the screen we return to
                if (previousName != null) {
                    if (previousName.equals(CompanyMapFragment.class.getName())) {
                        headerFragment.setSelectedId(IdConstants.buttonCompanyMap);
                        headerFragment.updateButtonSelection();
                    } else if (previousName.equals(StoreListFragment.class.getName())) {
                        headerFragment.setSelectedId(IdConstants.buttonStoreList);
                        headerFragment.updateButtonSelection();
                    } else if (previousName.equals(SpaarkoningFragment.class.getName())) {
                        headerFragment.setSelectedId(IdConstants.buttonSpaarkoning);
                        headerFragment.updateButtonSelection();
                    }
                }
                // Leaving a CompanyFragment also hides the header action button.
                if (fragment instanceof CompanyFragment) {
                    headerFragment.hideActionButton();
                }
                // The progress dialog is dismissed and the FAB and header buttons are re-enabled
                // before the pop.
                hideProgress();
                fm.popBackStack();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuResources.mainMenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == IdConstants.actionItem) {
            // actionItem is consumed here with no further action; other ids go to the superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The helper resumes after the superclass, and in onPause it pauses before the superclass,
        // so it runs only while the activity is resumed.
        lifecycleHelper.resume();
    }

    @Override
    protected void onPause() {
        lifecycleHelper.pause();
        hideProgress();
        // Each pause builds a fresh RemoteApiService through getApiService and calls logout on it.
        getApiService().logout();

        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();

        lifecycleHelper.start();

    }

    @Override
    protected void onStop() {
        // Stop mirrors start: the helper stops and any progress dialog is dismissed before the
        // superclass stop.
        lifecycleHelper.stop();
        hideProgress();
        super.onStop();

    }

    /**
     * Messages are ignored.
     */
    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onClick(View view) {

        // Every click routed to this listener opens CardFragment, whichever view was clicked.
        navigate(CardFragment.class);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    public void showFab() {
        fab.show();
    }

    public void hideFab() {
        fab.hide();
    }

    /**
     * Packs the varargs into a Bundle as a count plus one serializable entry per position; a null
     * args array yields an empty Bundle with no count, which unpackArgs reads as zero arguments.
     */
    public Bundle buildArgs(Object... args) {
        Bundle arguments = new Bundle();

        if (args != null) {
            arguments.putInt(parameterSizeKey, args.length);

            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                // A non-null argument that is not Serializable throws ClassCastException here;
                // null elements are stored as null.
                arguments.putSerializable(parameterPrefix + "_" + i, (Serializable) arg);
            }
        }
        return arguments;
    }

    /**
     * fragmentClass needs a public no-arg constructor; otherwise the method returns false. A class
     * that is not a BaseFragment throws ClassCastException, which is not caught. A null
     * skipBackStack throws on unboxing.
     */
    public boolean replaceFragment(Class fragmentClass, Boolean skipBackStack, Object... params) {
        boolean done = true;
        Fragment fragment = null;
        try {
            // The action button is hidden, progress is shown and the keyboard is closed before the
            // new fragment is built.
            headerFragment.hideActionButton();
            showProgress();
            hideKeyboard();
            fragment = (BaseFragment) fragmentClass.newInstance();

            fragment.setArguments(buildArgs(params));

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // getContainerId is supplied by the subclass.
            transaction.replace(getContainerId(), fragment);
            // When the flag is set the transaction stays off the back stack
            if (skipBackStack) {
                transaction.disallowAddToBackStack();
            } else {
                // The class name becomes the entry name that the back handler compares with the
                // map, store list and Spaarkoning fragment classes.
                transaction.addToBackStack(fragment.getClass().getName());
            }
            // commit only schedules the transaction, so hideProgress runs before the swap itself
            // takes place.
            transaction.commit();
            hideProgress();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            return false;
        }

        // done is never changed, so a completed transaction always returns true.
        return done;
    }

    /**
     * Id of the view that replaceFragment swaps fragments into.
     */
    protected abstract int getContainerId();

    /**
     * The callback it receives is ignored.
     */
    @Override
    public void setCallback(Callback2 fragmentHost) {
    }

    /**
     * The code and context are ignored; the message becomes the alert body under the errorTitle
     * string.
     */
    private void handleError(String error, Integer code, Context context) {
        hideProgress();
        showAlert(getResources().getString(StringResources.errorTitle), error);
    }

    public void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The single negative button, labelled with the platform's no string, only dismisses the
        // dialog; Builder.show creates and displays it in one step.
        builder.setTitle(title).setMessage(message).setNegativeButton(android.R.string.no, (dialog, which) -> dismissDialog(dialog, which)).setIcon(DrawableResources.iconAlert).show();
    }

    public void setHeaderTextRes(int titleR, int subtitleR) {
        // A titleR of 0 gives an empty title, while subtitleR is always resolved.
        setHeaderText(titleR != 0 ? getResources().getString(titleR) : "", getResources().getString(subtitleR));
    }

    public void setHeaderText(String header, String sub) {
        headerFragment.setTitle(header);
        headerFragment.setSubtitle(sub);
    }

    /**
     * Does nothing when no header fragment is present.
     */
    public void setHeaderClickListener(View.OnClickListener onClickListener) {
        if (headerFragment != null) {
            headerFragment.setActionButtonClickListener(onClickListener);
        }
    }

    /**
     * Each call replaces the handler with a new lambda that routes to handleError.
     */
    public void initErrorHandler() {
        errorHandler = (error, code, context) -> {
            handleError(error, code, context);

        };
    }

    /**
     * Returns the WINDOW_SERVICE system service rather than the activity's own window manager.
     */
    @Override
    public WindowManager getWindowManager() {
        return (WindowManager)getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * On first use the dialog is created indeterminate and not cancelable; it is shown only if it
     * is not already showing, and the FAB and header buttons are disabled. Returning this allows
     * calls to be chained.
     */
    public BaseActivity showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(getResources().getString(StringResources.progressMessage));
            progressDialog.show();
        }
        fab.setEnabled(false);
        headerFragment.setButtonsEnabled(false);
        return this;
    }

    /**
     * Hides the header's card button; resetHeader shows it again.
     */
    public void resetHeaderState() {
        if (this.headerFragment != null) {
            headerFragment.hideCardButton();
        }
    }

    public void refreshHeader() {
        if (this.headerFragment != null) {
            headerFragment.resetSelection();
        }
    }

    /**
     * Reverses buildArgs: it reads the count and then fetches PARAMETER__0 up to count minus 1 in
     * order; a null bundle, or a bundle with no count (getInt gives 0), yields an empty list.
     */
    public List unpackArgs(Bundle args) {
        List arguments = new ArrayList();

        if (args == null) {
            return arguments;
        }
        int size = args.getInt(BaseActivity.parameterSizeKey);

        for (int i = 0; i < size; i++) {
            arguments.add(args.get(BaseActivity.parameterPrefix + "_" + i));
        }
        return arguments;
    }

    /**
     * A dialog created here is unconfigured and not showing, so the dismiss step is skipped; the
     * FAB and header buttons are re-enabled either way.
     */
    public BaseActivity hideProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        fab.setEnabled(true);
        headerFragment.setButtonsEnabled(true);
        return this;
    }


    /**
     * Removes only the first account of the app's fixed account type, and does nothing when there
     * is none.
     */
    public void removeAccountCredentials() {
        AccountManager accountManager = getAccountManager();
        Account[] accountArray = accountManager.getAccountsByType("nl.beltelor.spaarkoning");
        if (accountArray.length == 0) {
            return;
        }
        // API 22 and later remove the account directly; older versions call removeAccount with no
        // callback or handler, which runs asynchronously, and its result is not awaited.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            accountManager.removeAccountExplicitly(accountArray[0]);
        } else {
            accountManager.removeAccount(accountArray[0], null, null);
        }
    }

    /**
     * Returns the stored password of the first account of that type, or null when none exists.
     */
    public String getAccountPassword() {
        AccountManager accountManager = getAccountManager();
        Account[] accountArray = accountManager.getAccountsByType("nl.beltelor.spaarkoning");
        if (accountArray.length == 0) {
            return null;
        }
        return accountManager.getPassword(accountArray[0]);
    }

    public TokenDecoder getTokenDecoder() {
        if (tokenDecoder == null) {
            tokenDecoder = new TokenDecoder();
        }
        return tokenDecoder;
    }

    public AccountManager getAccountManager() {
        if (this.accountManager == null) {
            this.accountManager =
                    (AccountManager) getSystemService(Context.ACCOUNT_SERVICE);
        }
        return accountManager;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Cached before forwarding, so getCurrentLatLng reflects the fix even when no listener is
        // set.
        lastLocation = location;

        if (locationListener != null) {
            locationListener.onLocationChanged(location);
        }
    }

    @Override
    public boolean navigate(Class nextFragment, Object... params) {
        return replaceFragment(nextFragment, false, params);
    }

    /**
     * Does nothing when no view has focus.
     */
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = this.getCurrentFocus();
        if (currentFocusedView != null && inputManager != null) {
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    }

    public LatLng getCurrentLatLng() {
        if(lastLocation != null) {
            return new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        } else {
            return Defaults.defaultLocation;
        }
    }

    public ErrorHandler getErrorHandler() {
        if (errorHandler == null) {
            initErrorHandler();
        }
        return errorHandler;
    }

    /**
     * Used as the alert's negative-button listener; which button was pressed is ignored.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Passes straight to the superclass, which dispatches through the OnBackPressedDispatcher and
     * so reaches the callback registered in setupBackHandler.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * Progress is hidden here and again inside handleError; the handler is created on the first
     * error if needed.
     */
    @Override
    public void onError(String error, Integer code, Context context) {
        hideProgress();
        if (errorHandler == null) {
            initErrorHandler();
        }
        errorHandler.onError(error, code, context);
    }

    /**
     * resetHelper and clearHelper both call refresh on the lifecycle helper.
     */
    public void resetHelper() {
        lifecycleHelper.refresh();
    }

    public void clearHelper() {
        lifecycleHelper.refresh();
    }

    /**
     * Each call discards the previous service and returns a new RemoteApiService, with this
     * activity passed for both constructor arguments.
     */
    @Override
    public ApiService getApiService() {
        this.loader = null;
        this.loader = new RemoteApiService(this, this);
        return this.loader;
    }

    public void resetHeader() {
        if (headerFragment != null)
            headerFragment.showCardButton();
    }

    /**
     * Falls back to the factory instance if provider was never set, as when this is called before
     * onCreate.
     */
    public Provider getProvider() {
        if (provider == null) {
            provider = ProviderFactory.getInstance();
        }
        return provider;
    }
}
