/*
 * Fills one row with a company's name and with its street address joined to the city by a comma.
 * The row background alternates between the row colour and white.
 */
package reward;

import android.content.Context;

import app.base.BaseViewHolder;
import app.base.StringResources;
import databinding.RewardCompanyBinding;

import nl.beltelor.spaarkoning.entities.Company;

/**
 * One location of the company where the points were saved: its name and address.
 */
public class RewardCompanyViewHolder extends BaseViewHolder {

    public RewardCompanyViewHolder(Context context, RewardCompanyBinding viewBinding) {
        super(context, viewBinding);
    }

    public void bind(Company company, int position) {
        // Even positions take the row colour: rows 0 and 2 are tinted, rows 1 and 3 are white.
        view.setBackgroundColor(context.getResources().getColor(position % 2 == 0 ? StringResources.colorRowPrimary : android.R.color.white));
        ((RewardCompanyBinding) binding).nameText.setText(company.getName());
        ((RewardCompanyBinding) binding).addressText.setText(company.getStreetAddress() + ", " + company.getCity());
    }
}
