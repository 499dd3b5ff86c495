/*
 * Shows one company's details in two switchable pages, a product list and an info page, inside a
 * host activity. When the view is created, the buttons are wired, login state decides whether the
 * history button shows, and the company id from the arguments is loaded through the API service.
 * The response callback then fills both pages through bindCompany. Info-page buttons launch map,
 * email, call and website intents, and the call path may detour through a runtime permission
 * request whose result handler reuses a stored phone number. The nested factory builds instances
 * carrying the id argument that onViewCreated reads back.
 */
package app.companies.ui;

import app.base.DrawableResources;
import app.base.StringResources;

import app.common.AppSession;

import app.ui.BaseFragment;

import databinding.CompanyFragmentBinding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.text.Regex;
import nl.beltelor.spaarkoning.entities.Company;
import nl.beltelor.spaarkoning.fragment.historystore.HistoryFragment;

import retrofit2.Response;

/**
 * Implements the permission-result callback so that a CALL_PHONE request started in callCompany
 * can place the call once it is granted.
 */
public final class CompanyFragment extends BaseFragment<CompanyFragmentBinding> implements androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback {
   public static final CompanyFragment.CompanyFragmentFactory factory = new CompanyFragment.CompanyFragmentFactory();
   /**
    * Set to 101 in the constructor; onRequestPermissionsResult ignores results that carry any
    * other request code.
    */
   private final int callPermissionRequestCode;
   /**
    * Created by the first setProducts call after each new view, and reused by later calls on that
    * view.
    */
   private ProductAdapter adapter;
   private Button historyButton;
   /**
    * Saved by callCompany while a permission request is pending, and read back in
    * onRequestPermissionsResult.
    */
   private String phoneNumber;

   public CompanyFragment() {
      this.callPermissionRequestCode = 101;
   }

   private void setupButtons() {
      this.historyButton = this.viewBinding.infoLayout.historyButton;
      Button button = this.viewBinding.listButton;
      // The list page starts selected; the selected state is the only thing the select and
      // deselect helpers change.
      this.selectButton(button);
      button = this.viewBinding.infoButton;
      this.deselectButton(button);
      this.viewBinding.listButton.setOnClickListener(view -> showListPage(this, view));
      this.viewBinding.infoButton.setOnClickListener(view -> showInfoPage(this, view));
   }

   /**
    * Visibility 8 is View.GONE and 0 is View.VISIBLE, so only the info page takes space and the
    * selected state moves to the info button.
    */
   private static void showInfoPage(CompanyFragment fragment, View view) {
      fragment.viewBinding.listLayout.getRoot().setVisibility(8);
      fragment.viewBinding.infoLayout.getRoot().setVisibility(0);
      fragment.selectButton(fragment.viewBinding.infoButton);
      fragment.deselectButton(fragment.viewBinding.listButton);
   }

   /**
    * Mirrors showInfoPage: it shows the list layout, removes the info layout and moves the
    * selected state to the list button.
    */
   private static void showListPage(CompanyFragment fragment, View view) {
      fragment.viewBinding.listLayout.getRoot().setVisibility(0);
      fragment.viewBinding.infoLayout.getRoot().setVisibility(8);
      fragment.selectButton(fragment.viewBinding.listButton);
      fragment.deselectButton(fragment.viewBinding.infoButton);
   }

   private void loadCompany(int id) {
      this.showProgress();
      // The callback gets the raw response and a context; the progress indicator stays up until
      // onCompanyLoaded runs.
      this.getApiService().getCompany(id, (response, context) -> this.onCompanyLoaded(response, context));
   }

   /**
    * hideProgress runs on every path through this method, whether the call failed, returned no
    * body or succeeded.
    */
   private void onCompanyLoaded(Response response, Context context) {
      if (response.isSuccessful()) {
         Company company = (Company)response.body();
         if (company != null) {
            this.bindCompany(company);
         }
      }

      this.hideProgress();
   }

   private void bindCompany(Company company) {
      // Without a host activity nothing is bound, because the header listener and header text both
      // need it; the caller still hides the progress.
      if (this.getHostActivity() == null) {
         return;
      }

      // Tapping the header opens the history for this company, the same target as the history
      // button bound at the end.
      this.getHostActivity().setHeaderClickListener(view -> openHistory(this, company, view));
      this.viewBinding.infoLayout.nameText.setText(company.getName());
      this.viewBinding.infoLayout.addressButton.setOnClickListener(view -> openMap(company, this, view));
      // Products go to the list page before the info fields are filled; setProducts decides
      // whether to create or reuse the adapter.
      this.setProducts(company.getProducts().getData());
      this.viewBinding.listLayout.totalPointsText.setText(String.valueOf(company.getTotalPoints()));
      // A null or empty logo skips loading entirely, leaving the image view as it was.
      if (company.getLogo() != null && company.getLogo().length() != 0) {
         // Spaces in the logo URL are encoded before loading
         Picasso.get().load(new Regex(" ").replace(company.getLogo(), "%20")).placeholder(DrawableResources.placeholder).into(this.viewBinding.infoLayout.logoImage);
      }

      this.getHostActivity().setHeaderText("", company.getName());
      this.viewBinding.infoLayout.cityText.setText(company.getCity());
      this.viewBinding.infoLayout.streetText.setText(company.getStreetAddress());
      this.viewBinding.infoLayout.descriptionText.setText(company.getDescription());
      // The email, phone and website buttons follow one pattern: a null or empty value hides the
      // button (GONE), and otherwise a click listener captures the company.
      if (company.getEmail() == null || company.getEmail().length() == 0) {
         this.viewBinding.infoLayout.emailButton.setVisibility(8);
      } else {
         this.viewBinding.infoLayout.emailButton.setOnClickListener(view -> sendEmail(company, this, view));
      }

      if (company.getPhoneNumber() == null || company.getPhoneNumber().length() == 0) {
         this.viewBinding.infoLayout.phoneButton.setVisibility(8);
      } else {
         this.viewBinding.infoLayout.phoneButton.setOnClickListener(view -> callCompany(this, company, view));
      }

      if (company.getLink() == null || company.getLink().length() == 0) {
         this.viewBinding.infoLayout.websiteButton.setVisibility(8);
      } else {
         this.viewBinding.infoLayout.websiteButton.setOnClickListener(view -> openWebsite(company, this, view));
      }

      if (company.hasPointsRestriction()) {
         this.viewBinding.infoLayout.restrictionLayout.setVisibility(0);
         // Builds HTML text from the restriction label and a space, then the formatted maximum if
         // it is positive, then a double line break only when both a maximum and conditions exist,
         // then the conditions. For example, max 50 with conditions "10% off" gives label, max
         // text, "<br/><br/>10%% off", and the second format turns %% back into %.
         String text = this.getString(StringResources.points_restriction) + " ";
         if (company.getMaxPointsAllowed() > 0) {
            String maxPoints = this.getString(StringResources.max_points_allowed);
            maxPoints = String.format(maxPoints, Arrays.copyOf(new Object[]{company.getMaxPointsAllowed()}, 1));
            text = text + maxPoints;
         }

         if (company.getMaxPointsAllowed() > 0) {
            CharSequence pointsConditions = company.getPointsConditions();
            if (pointsConditions.length() != 0) {
               text = text + "<br/><br/>";
            }
         }

         CharSequence pointsConditions = company.getPointsConditions();
         if (pointsConditions.length() != 0) {
            text = text + company.getPointsConditions().replace("%", "%%");
         }

         // The combined text is formatted with the max points again and shown as HTML
         TextView restrictionText = this.viewBinding.infoLayout.restrictionText;
         // The whole text goes through String.format again; the conditions' % signs were doubled
         // above so that they survive it.
         String formatted = String.format(text, Arrays.copyOf(new Object[]{company.getMaxPointsAllowed()}, 1));
         // Flag 0 is HtmlCompat.FROM_HTML_MODE_LEGACY, which renders the br tags as line breaks.
         restrictionText.setText(HtmlCompat.fromHtml(formatted, 0));
      } else {
         this.viewBinding.infoLayout.restrictionLayout.setVisibility(8);
      }

      // Bound last, so this listener exists only after a company has loaded while a host activity
      // was present.
      this.historyButton.setOnClickListener(view -> onHistoryButtonClick(this, company, view));
   }

   private static void openHistory(CompanyFragment fragment, Company company, View view) {
      fragment.navigate(HistoryFragment.class, company.getId());
   }

   private static void openMap(Company company, CompanyFragment fragment, View view) {
      // Latitude and longitude appear twice, once as the map centre and once as the search query;
      // for example, 52.1 and 5.2 give geo:52.1,5.2?q=52.1,5.2.
      String location = String.format("geo:%s,%s?q=%s,%s", Arrays.copyOf(new Object[]{String.valueOf(company.getLatitude()), String.valueOf(company.getLongitude()), String.valueOf(company.getLatitude()), String.valueOf(company.getLongitude())}, 4));
      Uri uri = Uri.parse(location);
      Intent intent = new Intent("android.intent.action.VIEW", uri);
      // Limits the intent to one package, so startActivity targets only that app.
      intent.setPackage("com.google.android.apps.maps");
      fragment.startActivity(intent);
   }

   private static void sendEmail(Company company, CompanyFragment fragment, View view) {
      fragment.startActivity(Intent.createChooser(new Intent("android.intent.action.SENDTO", Uri.parse("mailto:" + company.getEmail())), "Verstuur email..."));
   }

   private static void callCompany(CompanyFragment fragment, Company company, View view) {
      // A result other than 0 (PERMISSION_GRANTED) means the call permission is missing, so the
      // call waits for onRequestPermissionsResult.
      if (androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.CALL_PHONE") != 0) {
         // The number is kept until the permission result arrives
         fragment.phoneNumber = company.getPhoneNumber();
         fragment.requestPermissions(new String[]{"android.permission.CALL_PHONE"}, fragment.callPermissionRequestCode);
      } else {
         fragment.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + company.getPhoneNumber())));
      }
   }

   private static void openWebsite(Company company, CompanyFragment fragment, View view) {
      fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(company.getLink())));
   }

   private static void onHistoryButtonClick(CompanyFragment fragment, Company company, View view) {
      fragment.navigate(HistoryFragment.class, company.getId());
   }

   private void selectButton(Button button) {
      button.setSelected(true);
   }

   private void deselectButton(Button button) {
      button.setSelected(false);
   }

   private void setProducts(List products) {
      // A null adapter marks a fresh view, because onViewCreated clears it. A new adapter is then
      // sized from the root's measured width and placed in a single-column grid.
      if (this.viewBinding.listLayout.productsList.getAdapter() == null) {
         this.adapter = new ProductAdapter(products, this.viewBinding.getRoot().getMeasuredWidth());
         this.viewBinding.listLayout.productsList.setAdapter(this.adapter);
         GridLayoutManager manager = new GridLayoutManager(this.getContext(), 1);
         this.viewBinding.listLayout.productsList.setLayoutManager(manager);
      } else {
         // On the reuse path the list is swapped and a full refresh is requested.
         this.adapter.setItems(products);
         this.adapter.notifyDataSetChanged();
      }
   }

   @Override
   protected void setupView() {
   }

   @Override
   protected void setupToolbar() {
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // setupButtons has to run first because it assigns historyButton, which is used just below.
      this.setupButtons();
      // Clearing the adapter makes the next setProducts build an adapter for this view instead of
      // reusing one tied to an earlier view.
      this.viewBinding.listLayout.productsList.setAdapter(null);
      if (AppSession.isLoggedIn()) {
         this.historyButton.setVisibility(0);
      } else {
         this.historyButton.setVisibility(8);
      }

      Bundle arguments = this.getArguments();
      if (arguments != null) {
         // A missing argument loads id 0.
         this.loadCompany(arguments.getInt("param:company", 0));
      }
   }

   @Override
   protected CompanyFragmentBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
      CompanyFragmentBinding binding = CompanyFragmentBinding.inflate(inflater, container, false);
      return binding;
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Only the first grant result is read, which matches the single permission requested; 0
      // means granted, and the number comes from the field set in callCompany.
      if (requestCode == this.callPermissionRequestCode && ArraysKt.first(grantResults) == 0) {
         this.startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + this.phoneNumber)));
      }
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
   }

   // Creates fragments for a given company id
   public static final class CompanyFragmentFactory {
      private CompanyFragmentFactory() {

      }

      /**
       * Stores the id under the same key that onViewCreated reads.
       */
      public final CompanyFragment newInstance(int id) {
         CompanyFragment fragment = new CompanyFragment();
         Bundle arguments = new Bundle();
         arguments.putInt("param:company", id);
         fragment.setArguments(arguments);
         return fragment;
      }
   }
}
