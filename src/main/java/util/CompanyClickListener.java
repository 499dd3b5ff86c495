package util;

/**
 * Told the id of the company whose row was tapped.
 */
public interface CompanyClickListener {
    void onCompanyClick(int companyId);
}
