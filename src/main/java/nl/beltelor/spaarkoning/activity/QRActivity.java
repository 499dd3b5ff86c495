/*
 * Hosts the QR screen: it inflates its view binding, sets this activity as the floating action
 * button's click handler, and shows HomeFragment in the fragment container on creation.
 */
package nl.beltelor.spaarkoning.activity;

import app.base.BaseActivity;
import app.base.IdConstants;

import app.databinding.ActivityQrBinding;

import app.screen.HomeFragment;

import android.os.Bundle;
import android.view.LayoutInflater;

public class QRActivity extends BaseActivity<ActivityQrBinding> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fab = binding.fab;
		fab.setOnClickListener(this);

		navigate(HomeFragment.class);
	}

	@Override
	protected ActivityQrBinding createBinding(LayoutInflater inflater) {
		return ActivityQrBinding.inflate(inflater);
	}

	@Override
	protected int getContainerId() {
		return IdConstants.fragmentContainer;
	}
}
