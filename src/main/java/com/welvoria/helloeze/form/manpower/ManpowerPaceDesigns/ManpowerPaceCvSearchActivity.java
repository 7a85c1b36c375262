/*
 * Drives a CV search form inside a fragment. It reads a CvSearchMasterDto and the requirement
 * details from its arguments, fills the autocomplete fields and spinners from the master lists,
 * and records each pick in per-field selection lists or selected DTO fields. When a search is
 * started, it maps the comma-separated text of each field back to ids through those lists and
 * builds a JSON request. It then swaps ApplicantSearchResultFragment into the host activity's
 * ln_fragment container. onCreateView fixes the call order: bind views, create the lists, read
 * arguments, populate adapters, then attach listeners. Choosing a requirement through
 * ApplicantRequirementListActivity returns here in onActivityResult, which prefills the form.
 */
package com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.dto.CurrencyDto;
import com.welvoria.helloeze.dto.CurrencyMonthYearDto;
import com.welvoria.helloeze.dto.CurrencyUnitDto;
import com.welvoria.helloeze.dto.InterviewWalkInIndustryTypesDto;
import com.welvoria.helloeze.dto.JobTitleDto;
import com.welvoria.helloeze.dto.ManpowerRequestDto;
import com.welvoria.helloeze.form.applicant.ApplicantRequirementListActivity;
import com.welvoria.helloeze.form.applicant.dto.RequirementListDto;
import com.welvoria.helloeze.form.applicant.fragment.ApplicantSearchResultFragment;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.CvSearchMasterDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.CvSourceDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.ManpowerFunctionalAreasDto;
import com.welvoria.helloeze.form.manpower.ManpowerPaceDesigns.dto.NationalityDto;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This uses the platform android.app.Fragment. It depends on the hosting activity's layout for
 * tv_search, tv_results and ln_fragment, which are looked up with getActivity().findViewById and
 * not in this fragment's own view.
 */
public class ManpowerPaceCvSearchActivity extends Fragment
{

	@Bind(R.id.et_search)
	EditText etSearch;
	@Bind(R.id.ln_find)
	LinearLayout lnFind;
	@Bind(R.id.btn_search_matching_cv)
	Button btnSearchMatchingCv;
	@Bind(R.id.et_keywords)
	EditText etKeywords;
	@Bind(R.id.tv_roles)
	MultiAutoCompleteTextView tvRoles;
	@Bind(R.id.tv_skills)
	MultiAutoCompleteTextView tvKeySkills;
	@Bind(R.id.tv_industry_experience)
	MultiAutoCompleteTextView tvIndustryExperience;
	@Bind(R.id.tv_functional_area)
	MultiAutoCompleteTextView tvFunctionalArea;
	@Bind(R.id.tv_nationaity)
	MultiAutoCompleteTextView tvNationality;
	@Bind(R.id.tv_source)
	MultiAutoCompleteTextView tvSource;
	@Bind(R.id.et_experience_from)
	EditText etExperienceFrom;
	@Bind(R.id.et_experience_to)
	EditText etExperienceTo;
	@Bind(R.id.et_notice_period_from)
	EditText etNoticePeriodFrom;
	@Bind(R.id.et_notice_period_to)
	EditText etNoticePeriodTo;
	@Bind(R.id.et_search_limit)
	EditText etSearchLimit;
	@Bind(R.id.ln_cv_rating)
	LinearLayout lnCvRating;
	@Bind(R.id.ratingbar)
	RatingBar ratingbar;
	@Bind(R.id.ln_change_log)
	LinearLayout changeLog;
	@Bind(R.id.ln_salary_range)
	LinearLayout lnSalaryRange;
	@Bind(R.id.et_min_salary)
	EditText etMinSalary;
	@Bind(R.id.et_max_salary)
	EditText etMaxSalary;
	@Bind(R.id.ln_industry_expertise)
	LinearLayout lnIndustryExperience;
	@Bind(R.id.ln_functional_areas)
	LinearLayout lnfunctionalAreas;
	@Bind(R.id.ln_nationality)
	LinearLayout lnNationality;
	@Bind(R.id.ln_salary)
	LinearLayout lnSalary;
	@Bind(R.id.ln_experience)
	LinearLayout lnExperience;
	@Bind(R.id.ln_notice_period)
	LinearLayout lnNoticePeriod;
	@Bind(R.id.ln_cv_limit)
	LinearLayout lnCvLimit;
	@Bind(R.id.ln_cv_source)
	LinearLayout lnCvSource;
	@Bind(R.id.btn_extended)
	Button btnExtended;
	@Bind(R.id.In_currency)
	LinearLayout InCurrency;
	@Bind(R.id.sp_currency_type)
	Spinner spCurrencyType;
	@Bind(R.id.In_Currency_Month_Year)
	LinearLayout InCurrencyMonthYear;
	@Bind(R.id.sp_currency_month_year)
	Spinner spCurrencyMonthYear;
	@Bind(R.id.In_Currency_Unit)
	LinearLayout INCurrencyUnit;
	@Bind(R.id.sp_currency_unit)
	Spinner spCurrencyUnit;
	@Bind(R.id.sp_search_by)
	Spinner spSearchBy;
	/**
	 * Holds the master lists for every dropdown. If the argument is absent, this stays null, the
	 * first getter in populateCvSearchMasterData throws, and the catch there leaves every adapter
	 * unset.
	 */
	private CvSearchMasterDto cvSearchMasterDto;
	String formTitle;
	/**
	 * Each selection list grows by one entry per dropdown pick and is never pruned. It is the only
	 * way a name typed in a field is turned back into an id at search time.
	 */
	private ArrayList<JobTitleDto> selectedRolesList;
	private ArrayList<ManpowerRequestDto> selectedSkillList;
	private ArrayList<InterviewWalkInIndustryTypesDto> selectedIndustryList;
	private ArrayList<ManpowerFunctionalAreasDto> selectedFunctionalAreasList;
	private String heMasterId;
	private String token;
	/**
	 * Position 0 is a placeholder. Positions 1 and 2 are the values sent as searchBy.
	 */
	private ArrayList<String> searchByList;
	/**
	 * A value of 0 means no requirement, and it is sent as the string "0". It is set from the
	 * arguments and replaced when a requirement is picked from the list screen.
	 */
	private int requirementId;
	/**
	 * Stays 0 until the spinner reports a selection. While it is 0, the request has no searchBy
	 * key.
	 */
	private int searchBySelectedPosition;
	/**
	 * Stays null until the rating bar changes. Android's JSONObject.put with a null value removes
	 * the key, so an untouched bar sends no cvRating.
	 */
	private String cvRating;
	private ArrayList<CvSourceDto> selectedCvSourceList;
	private CurrencyDto selectedCurrencyDto;
	private CurrencyUnitDto selectedCurrencyUnitDto;
	private CurrencyMonthYearDto selectedCurrencyMonthYearDto;
	private ArrayList<NationalityDto> selectedNationalityList;
	private String requirementTitle = "";
	/**
	 * Request code passed to startActivityForResult and checked again in onActivityResult.
	 */
	public static final int	INTENT_REQUIREMENT = 1000;
	/**
	 * Belongs to the host activity, not to this fragment's layout. handleUiElement gives it the
	 * same click action as the search button.
	 */
	private TextView tvResults;
	/**
	 * A value of 1 means the extended rows are hidden and 0 means they are shown. checkButtonState
	 * flips it, and launchSearchResultsFragment adds the extended criteria only when it is 0.
	 */
	private int btnExtendedFlag = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// The view is inflated without attaching it to the container, because the framework
		// attaches the returned root itself.
		View root = inflater.inflate(R.layout.manpower_pace_cv_search, container, false);
		// This must run before any helper below, since all of them touch bound views.
		ButterKnife.bind(this, root);
		initRatingBar();
		initializeUiElements();
		// Arguments are read after the lists are created but before population. Population needs
		// cvSearchMasterDto, and handleUiElement needs requirementTitle.
		getIntentValues();
		populateCvSearchMasterData();
		handleUiElement();
		return root;
	}

	/**
	 * All arguments are read inside one try block. If getArguments() is null, the first line
	 * throws, and every field keeps its default value.
	 */
	private void getIntentValues() {
		try {
			heMasterId = getArguments().getString("heMasterId");
			requirementTitle = getArguments().getString("requirementTitle");
			token = getArguments().getString("token");
			// getInt returns 0 when the key is absent, which the search request treats as no
			// requirement.
			requirementId = getArguments().getInt("requirementId");
			cvSearchMasterDto = (CvSearchMasterDto) getArguments().getSerializable("cvSearchMasterDto");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Creates empty selection lists so that pick listeners and setUpUiElement can append to them.
	 * It also looks up tvResults in the host activity.
	 */
	private void initializeUiElements() {
		try {
			selectedSkillList = new ArrayList<ManpowerRequestDto>();
			selectedRolesList = new ArrayList<JobTitleDto>();
			selectedIndustryList = new ArrayList<InterviewWalkInIndustryTypesDto>();
			selectedFunctionalAreasList = new ArrayList<ManpowerFunctionalAreasDto>();
			selectedCvSourceList = new ArrayList<CvSourceDto>();
			selectedNationalityList = new ArrayList<NationalityDto>();
			searchByList = new ArrayList<String>();
			searchByList.add("<--Select-->");
			searchByList.add("Rank");
			searchByList.add("Freshness");
			tvResults = (TextView) getActivity().findViewById(R.id.tv_results);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Each master list that is non-null gets its adapter. A null list leaves that field with no
	 * suggestions, and for currency, unit or duration it means the spinner never records a
	 * selection. The search-by spinner is filled in every case that reaches it.
	 */
	private void populateCvSearchMasterData() {
		try {
			if(cvSearchMasterDto.getCurrencyList()!=null){
				populateCurrencySpinner();
			}
			if(cvSearchMasterDto.getCurrencyUnitList()!=null){
				populateScaleSpinner();
			}
			if(cvSearchMasterDto.getCurrencyMonthYearList()!=null){
				populateDurationSpinner();
			}
			if(cvSearchMasterDto.getRolesList()!=null){
				populateRolesList();
			}
			if(cvSearchMasterDto.getSkillList()!=null){
				populateSkillList();
			}
			if(cvSearchMasterDto.getIndustryList()!=null){
				populateIndustryList();
			}
			if(cvSearchMasterDto.getNationalityList()!=null){
				populateNationality();
			}
			if(cvSearchMasterDto.getFuncationalAreasList()!=null){
				populateFunctionalAreasList();
			}
			if(cvSearchMasterDto.getCvSourceList()!=null){
				populateCvSourceSpinner();
			}
			populateSearchBySpinner();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * An adapter shows each DTO through its toString. setThreshold(1) opens suggestions after one
	 * typed character. CommaTokenizer treats text between commas as separate entries and appends
	 * ", " after each pick. The same pattern repeats for industry, functional areas, CV source,
	 * skills and roles.
	 */
	private void populateNationality() {
		try{
			ArrayAdapter adapter = new ArrayAdapter<NationalityDto>(
					getActivity(),android.R.layout.simple_list_item_1, cvSearchMasterDto.getNationalityList());
			tvNationality.setAdapter(adapter);
			tvNationality.setThreshold(1);
			tvNationality.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	private void populateIndustryList() {
		try{
			ArrayAdapter adapter = new ArrayAdapter<InterviewWalkInIndustryTypesDto>(
					getActivity(),	android.R.layout.simple_list_item_1, cvSearchMasterDto.getIndustryList());
			tvIndustryExperience.setAdapter(adapter);
			tvIndustryExperience.setThreshold(1);
			tvIndustryExperience.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	private void populateFunctionalAreasList() {
		try{
			ArrayAdapter adapter = new ArrayAdapter<ManpowerFunctionalAreasDto>(
					getActivity(),android.R.layout.simple_list_item_1, cvSearchMasterDto.getFuncationalAreasList());
			tvFunctionalArea.setAdapter(adapter);
			tvFunctionalArea.setThreshold(1);
			tvFunctionalArea.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}




	/**
	 * Uses the fixed three-entry searchByList, so the spinner position maps directly to the
	 * searchBy value.
	 */
	private void populateSearchBySpinner() {
		try{
			ArrayAdapter adapter = new ArrayAdapter<String>(
					getActivity(), android.R.layout.simple_spinner_item, searchByList);
			adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
			spSearchBy.setAdapter(adapter);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	private void populateCvSourceSpinner() {
		try{
			ArrayAdapter adapter = new ArrayAdapter<CvSourceDto>(
					getActivity(), android.R.layout.simple_list_item_1, cvSearchMasterDto.getCvSourceList());
			tvSource.setAdapter(adapter);
			tvSource.setThreshold(1);
			tvSource.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	private void populateSkillList() {
		try{
			ArrayAdapter adapter = new ArrayAdapter<ManpowerRequestDto>(
					getActivity(),android.R.layout.simple_list_item_1, cvSearchMasterDto.getSkillList());
			tvKeySkills.setAdapter(adapter);
			tvKeySkills.setThreshold(1);
			tvKeySkills.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	private void populateRolesList() {
		try{
			ArrayAdapter adapter = new ArrayAdapter<JobTitleDto>(
					getActivity(),android.R.layout.simple_list_item_1, cvSearchMasterDto.getRolesList());
			tvRoles.setAdapter(adapter);
			tvRoles.setThreshold(1);
			tvRoles.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Spinner adapters only provide the items. The listeners attached in handleUiElement copy the
	 * shown item into selectedCurrencyDto, selectedCurrencyUnitDto and
	 * selectedCurrencyMonthYearDto, which the extended request reads.
	 */
	private void populateCurrencySpinner() {
		try{
			ArrayAdapter adapter = new ArrayAdapter<CurrencyDto>(
					getActivity(), android.R.layout.simple_spinner_item, cvSearchMasterDto.getCurrencyList());
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spCurrencyType.setAdapter(adapter);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	private void populateScaleSpinner() {
		try{
			ArrayAdapter adapter = new ArrayAdapter<CurrencyUnitDto>(
					getActivity(), android.R.layout.simple_spinner_item, cvSearchMasterDto.getCurrencyUnitList());
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spCurrencyUnit.setAdapter(adapter);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	private void populateDurationSpinner() {
		try{
			ArrayAdapter adapter = new ArrayAdapter<CurrencyMonthYearDto>(
					getActivity(), android.R.layout.simple_spinner_item, cvSearchMasterDto.getCurrencyMonthYearList());
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spCurrencyMonthYear.setAdapter(adapter);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Attaches every listener. It relies on tvResults having been found in initializeUiElements,
	 * on requirementTitle from the arguments, and on the selection lists already existing.
	 */
	private void  handleUiElement(){
		etSearch.setText(requirementTitle.trim());
		// Opens the requirement picker with the current title text. The pick comes back through
		// onActivityResult.
		lnFind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					launchApplicantRequirementListActivity(etSearch.getText().toString().trim());
			}
		});
		// Each dropdown pick appends the DTO. Picking the same item twice stores it twice, and
		// erasing text in the field does not remove it from the list.
		tvRoles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JobTitleDto listItem =  (JobTitleDto)parent.getItemAtPosition(position);
				selectedRolesList.add(listItem);
			}
		});
		tvKeySkills.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ManpowerRequestDto listItem =  (ManpowerRequestDto)parent.getItemAtPosition(position);
				selectedSkillList.add(listItem);
			}
		});
		tvIndustryExperience.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				InterviewWalkInIndustryTypesDto listItem =  (InterviewWalkInIndustryTypesDto)parent.getItemAtPosition(position);
				selectedIndustryList.add(listItem);
			}
		});
		tvFunctionalArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ManpowerFunctionalAreasDto listItem =  (ManpowerFunctionalAreasDto)parent.getItemAtPosition(position);
				selectedFunctionalAreasList.add(listItem);
			}
		});
		tvNationality.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NationalityDto listItem =  (NationalityDto) parent.getItemAtPosition(position);
				selectedNationalityList.add(listItem);
			}
		});
		tvSource.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CvSourceDto listItem =  (CvSourceDto)parent.getItemAtPosition(position);
				selectedCvSourceList.add(listItem);
			}
		});
		// The position is stored as is. Position 0, the placeholder, suppresses the searchBy key.
		spSearchBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				searchBySelectedPosition = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spCurrencyType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedCurrencyDto = (CurrencyDto)parent.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spCurrencyUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedCurrencyUnitDto= (CurrencyUnitDto)parent.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		spCurrencyMonthYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedCurrencyMonthYearDto= (CurrencyMonthYearDto) parent.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// The results tab is restyled first, and then the results fragment is swapped in.
		btnSearchMatchingCv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeButtonsSelectionInActivity();
				launchSearchResultsFragment();
			}
		});
		btnExtended.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkButtonState();
			}
		});
		// A tap on the host's results tab runs the same search as the button.
		tvResults.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeButtonsSelectionInActivity();
				launchSearchResultsFragment();
			}
		});
	}

	/**
	 * Toggles the nine extended rows between VISIBLE and GONE and swaps the plus and minus icon.
	 * For example, a flag of 1 shows the rows, sets the minus icon and becomes 0. The next tap
	 * hides the rows and sets it back to 1.
	 */
	private void checkButtonState() {
		if(btnExtendedFlag == 1){
			lnCvLimit.setVisibility(View.VISIBLE);
			lnCvRating.setVisibility(View.VISIBLE);
			lnCvSource.setVisibility(View.VISIBLE);
			lnExperience.setVisibility(View.VISIBLE);
			lnfunctionalAreas.setVisibility(View.VISIBLE);
			lnNationality.setVisibility(View.VISIBLE);
			lnNoticePeriod.setVisibility(View.VISIBLE);
			lnIndustryExperience.setVisibility(View.VISIBLE);
			lnSalary.setVisibility(View.VISIBLE);
			btnExtended.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icons_minus, 0, 0, 0);
			btnExtended.setCompoundDrawablePadding(8);
			btnExtendedFlag = btnExtendedFlag-1;
		}else{
			lnCvLimit.setVisibility(View.GONE);
			lnCvRating.setVisibility(View.GONE);
			lnCvSource.setVisibility(View.GONE);
			lnExperience.setVisibility(View.GONE);
			lnfunctionalAreas.setVisibility(View.GONE);
			lnNationality.setVisibility(View.GONE);
			lnNoticePeriod.setVisibility(View.GONE);
			lnIndustryExperience.setVisibility(View.GONE);
			lnSalary.setVisibility(View.GONE);
			btnExtended.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icons_plus, 0, 0, 0);
			btnExtended.setCompoundDrawablePadding(8);
			btnExtendedFlag = btnExtendedFlag+1;
		}
	}

	/**
	 * Looks up the host activity's tabs each time. The local tvResults here shadows the field of
	 * the same name. Any lookup failure is caught, and the search still proceeds.
	 */
	private void changeButtonsSelectionInActivity() {
		try {
			TextView tvSearch = (TextView) getActivity().findViewById(R.id.tv_search);
			TextView tvResults = (TextView) getActivity().findViewById(R.id.tv_results);
			tvSearch.setBackgroundResource(R.drawable.event_boundary);
			tvResults.setBackgroundResource(R.color.amber_900);
			tvSearch.setTextColor(getResources().getColor(R.color.black));
			tvResults.setTextColor(getResources().getColor(R.color.white));
		}catch (Exception ex){ex.printStackTrace();}
	}


	/**
	 * Builds the request from the current form state. Base keys are always present. The extended
	 * criteria are added only when the extended panel is open. Any exception aborts the whole
	 * launch, and no results fragment appears.
	 */
	private void launchSearchResultsFragment() {
		try
		{
			JSONObject requestObject = new JSONObject();
			// A real requirement id is sent as a number, while the no-requirement case is sent as
			// the string "0".
			if(requirementId!=0){
				requestObject.put("parentId", requirementId);
			}else{
				requestObject.put("parentId", "0");
			}
			requestObject.put("heMasterId", heMasterId);
			requestObject.put("cvKeywords", etKeywords.getText().toString());
			JSONArray skillIds = new JSONArray();
			// Example: the text "Java, SQL, " trims to "Java, SQL,", and split drops the trailing
			// empty piece, giving "Java" and " SQL". Each piece is trimmed and compared
			// case-insensitively with every selected skill name. Each match adds {"skillId":id},
			// so a typed name that was never picked from the dropdown adds nothing.
			String[] skillName = tvKeySkills.getText().toString().trim().split(",");
			if(skillName.length!=0 && selectedSkillList!=null && selectedSkillList.size()!=0){
				for (String s : skillName) {
					for(int i=0; i<selectedSkillList.size(); i++){
						if(selectedSkillList.get(i).getSkillName().trim().equalsIgnoreCase(s.trim())){
							JSONObject object = new JSONObject();
							object.put("skillId",selectedSkillList.get(i).getSkillId());
							skillIds.put(object);
						}
					}
				}
			}
			requestObject.put("skills",skillIds);
			JSONArray rolesIds = new JSONArray();
			// Roles follow the same matching, except that the list entry is not trimmed and each
			// match adds the bare job title id instead of an object.
			String[] rolesName = tvRoles.getText().toString().trim().split(",");
			if(rolesName.length!=0){
				for (String s : rolesName) {
					if(selectedRolesList!=null && selectedRolesList.size()!=0){
						for(int i=0; i<selectedRolesList.size(); i++){
							if(selectedRolesList.get(i).getJobTitle().equalsIgnoreCase(s.trim())){
								rolesIds.put(selectedRolesList.get(i).getJobTitleId());
							}
						}
					}
				}
			}
			requestObject.put("roles",rolesIds);
			// The only values that can reach this are 1 for Rank and 2 for Freshness.
			if(searchBySelectedPosition!=0){
			requestObject.put("searchBy",searchBySelectedPosition);
			}
			// Every key below is included only while the extended panel is shown, that is, when
			// btnExtendedFlag is 0.
			if(btnExtendedFlag==0){
				JSONArray industrtIds = new JSONArray();
				String[] industryName = tvIndustryExperience.getText().toString().trim().split(",");
				if(industryName.length!=0){
					for(String s : industryName){
						if(selectedIndustryList!=null && selectedIndustryList.size()!=0){
							for(int i=0; i<selectedIndustryList.size(); i++){
								if(selectedIndustryList.get(i).getIndustryName().equalsIgnoreCase(s.trim())){
									JSONObject object = new JSONObject();
									object.put("industryId",selectedIndustryList.get(i).getId());
									industrtIds.put(object);
								}
							}
						}
					}
				}
				requestObject.put("industryExpertise",industrtIds);
				JSONArray functionalId= new JSONArray();
				String[] functionalAreaName = tvFunctionalArea.getText().toString().trim().split(",");
				if(functionalAreaName.length!=0){
					for(String s : functionalAreaName){
						if(selectedFunctionalAreasList!=null && selectedFunctionalAreasList.size()!=0){
							for(int i=0; i<selectedFunctionalAreasList.size(); i++){
								if(selectedFunctionalAreasList.get(i).getFunctionalAreaName().equalsIgnoreCase(s.trim())){
									functionalId.put(selectedFunctionalAreasList.get(i).getFunctionalAreaId());
								}
							}
						}
					}
				}
				requestObject.put("functionalAreas",functionalId);
				JSONArray nationalityId = new JSONArray();
				String[] nationality = tvNationality.getText().toString().trim().split(",");
				if(nationality.length!=0 ){
					for(String s : nationality){
						if(selectedNationalityList!=null && selectedNationalityList.size()!=0){
							for(int i=0; i< selectedNationalityList.size(); i++){
								// Nationality entries carry both the id and the name. Industry
								// entries are objects holding only industryId. Functional areas
								// and CV sources are bare ids.
								if(selectedNationalityList.get(i).getNationality().equalsIgnoreCase(s.trim())){
									JSONObject object = new JSONObject();
									object.put("nationalityId", selectedNationalityList.get(i).getNationalityId());
									object.put("nationality", selectedNationalityList.get(i).getNationality());
									nationalityId.put(object);
								}
							}
						}
					}
				}
				requestObject.put("requiredNationalities", nationalityId);
				JSONArray cvSourceId = new JSONArray();
				String[] cvSourceName = tvSource.getText().toString().trim().split(",");
				if(cvSourceName.length!=0){
					for(String s : cvSourceName){
						if(selectedCvSourceList!=null && selectedCvSourceList.size()!=0){
							for(int i =0; i< selectedCvSourceList.size(); i++){
								if(selectedCvSourceList.get(i).getSourceName().equalsIgnoreCase(s.trim())){
									cvSourceId.put(selectedCvSourceList.get(i).getSourceId());
								}
							}
						}
					}
				}
				requestObject.put("cvSource", cvSourceId);
				// Text that is not an integer makes parseInt throw, and the catch at the end then
				// skips the launch.
				if(etSearchLimit.getText().toString().length()!=0){
					requestObject.put("searchResultsLimit", Integer.parseInt(etSearchLimit.getText().toString()));
				}else{
					// A blank limit is sent as an empty string instead of being left out.
					requestObject.put("searchResultsLimit", "");
				}
				requestObject.put("expFrom", etExperienceFrom.getText().toString());
				requestObject.put("expTo", etExperienceTo.getText().toString());
				// These three ids come from the DTOs last recorded by the spinner listeners.
				// Experience, salary and notice-period bounds are sent as raw text without checks.
				requestObject.put("currency", selectedCurrencyDto.getCurrencyId());
				requestObject.put("salaryFrom", etMinSalary.getText().toString());
				requestObject.put("salaryTo", etMaxSalary.getText().toString());
				requestObject.put("salaryScale", selectedCurrencyUnitDto.getScaleId());
				requestObject.put("salaryDuration", selectedCurrencyMonthYearDto.getDurationId());
				requestObject.put("noticePeriodFrom", etNoticePeriodFrom.getText().toString());
				requestObject.put("noticePeriodTo", etNoticePeriodTo.getText().toString());
				requestObject.put("cvRating", cvRating);
			}
			// The results fragment receives the request as a JSON string, together with the token,
			// the master id and the requirement id.
			ApplicantSearchResultFragment fragment = new ApplicantSearchResultFragment();
			Bundle bundle = new Bundle();
			bundle.putString("token", token);
			bundle.putString("heMasterId",heMasterId);
			bundle.putInt("requirementId", requirementId);
			bundle.putString("requestObject", requestObject.toString());
			fragment.setArguments(bundle);
			// Replaces whatever occupies the host's ln_fragment container, which can include this
			// form itself.
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.ln_fragment, fragment);
			transaction.commit();
		}catch (Exception ex)
		{ex.printStackTrace();}
	}

	/**
	 * Started from the fragment, so the result is delivered to this fragment's onActivityResult
	 * with INTENT_REQUIREMENT. REORDER_TO_FRONT brings an existing instance of the list activity
	 * forward instead of creating another one.
	 */
	private void launchApplicantRequirementListActivity(String searchText) {
		try {
			Intent intent = new Intent(getActivity(), ApplicantRequirementListActivity.class);
			intent.putExtra("searchText", searchText);
			intent.putExtra("heMasterId",heMasterId);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivityForResult(intent,INTENT_REQUIREMENT);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are handled only when both RESULT_OK and this fragment's request code match.
		// Canceled returns leave the form as it was.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == INTENT_REQUIREMENT) {
				setUpUiElement((RequirementListDto)data.getSerializableExtra("requirementListDto"));
			}
		}
	}

	/**
	 * Prefills the form from the chosen requirement. Skills are appended to both selectedSkillList
	 * and the text joined with ",", for example "Java" followed by "SQL" gives "Java,SQL", so they
	 * map back to ids at search time. Earlier text and picks are kept, not cleared.
	 */
	private void setUpUiElement(RequirementListDto requirementListDto) {
		try{
			requirementId = requirementListDto.getRequirementId();
			etSearch.setText(requirementListDto.getJobTitle());
			if(requirementListDto.getPrimarySkills()!=null && requirementListDto.getPrimarySkills().size()!=0){
				for(int i=0; i< requirementListDto.getPrimarySkills().size(); i++){
					ManpowerRequestDto skillDto = requirementListDto.getPrimarySkills().get(i);
					selectedSkillList.add(skillDto);
					if(tvKeySkills.getText().length()!=0){
						tvKeySkills.setText(tvKeySkills.getText() + ","
								+requirementListDto.getPrimarySkills().get(i).getSkillName());
					}else{
						tvKeySkills.setText(skillDto.getSkillName());
					}
				}
			}
			if(requirementListDto.getIndustryList()!=null && requirementListDto.getIndustryList().size()!=0){
				for(int i=0; i< requirementListDto.getIndustryList().size(); i++){
					if(tvIndustryExperience.getText().length()!=0){
						tvIndustryExperience.setText(tvIndustryExperience.getText() + ", "
								+ requirementListDto.getIndustryList().get(i).getIndustryName());
					}else{
						tvIndustryExperience.setText("" + requirementListDto.getIndustryList().get(i).getIndustryName());
					}
				}
			}else{
				// If the requirement has no industries, the industry field is emptied. Otherwise
				// the names are appended after any text already there, separated by ", ".
				tvIndustryExperience.setText("");
			}
			// The first currency in the master list whose id matches is selected, and setSelection
			// fires the spinner listener that updates selectedCurrencyDto. No match, or an id of
			// 0, leaves the current selection. Scale and duration below follow the same steps.
			if(cvSearchMasterDto.getCurrencyList()!=null && cvSearchMasterDto.getCurrencyList().size()!=0){
				if(requirementListDto.getCurrency()!=null && requirementListDto.getCurrency().getCurrencyId()!= 0){
					int currencyId = requirementListDto.getCurrency().getCurrencyId();
 					if(currencyId!=0){
						for(int i=0 ; i< cvSearchMasterDto.getCurrencyList().size(); i++){
							if(cvSearchMasterDto.getCurrencyList().get(i).getCurrencyId()==currencyId){
								spCurrencyType.setSelection(i);
								break;
							}
						}
					}
				}
			}
			if(cvSearchMasterDto.getCurrencyUnitList()!=null && cvSearchMasterDto.getCurrencyUnitList().size()!=0){
				if(requirementListDto.getScale()!=null && requirementListDto.getScale().getScaleId()!= 0){
					int scaleId = requirementListDto.getScale().getScaleId();
					if(scaleId!= 0){
						for(int i=0 ; i< cvSearchMasterDto.getCurrencyUnitList().size(); i++){
							if(cvSearchMasterDto.getCurrencyUnitList().get(i).getScaleId() == scaleId){
								spCurrencyUnit.setSelection(i);
								break;
							}
						}
					}
				}
			}
			if(cvSearchMasterDto.getCurrencyMonthYearList()!=null && cvSearchMasterDto.getCurrencyMonthYearList().size()!=0){
				if(requirementListDto.getDuration()!=null && requirementListDto.getDuration().getDurationId()!= 0){
					int durationId= requirementListDto.getDuration().getDurationId();
					if(durationId!= 0){
						for(int i=0 ; i< cvSearchMasterDto.getCurrencyMonthYearList().size(); i++){
							if(cvSearchMasterDto.getCurrencyMonthYearList().get(i).getDurationId()==durationId){
								spCurrencyMonthYear.setSelection(i);
								break;
							}
						}
					}
				}
			}
			// Concatenating with "" turns each value, numeric or not, into its string form for the
			// text field.
			etKeywords.setText("" + requirementListDto.getKeywords());
			etMinSalary.setText(""+ requirementListDto.getMinSalary());
			etMaxSalary.setText(""+ requirementListDto.getMaxSalary());
			etExperienceFrom.setText(""+requirementListDto.getExpFrom());
			etExperienceTo.setText("" + requirementListDto.getExpTo());
		}catch (Exception ex){ex.printStackTrace();}
	}

	/**
	 * Stores the bar's value as text, for example a rating of 3.5 is stored as "3.5". This is set
	 * up before the other UI steps, right after binding.
	 */
	private void initRatingBar() {
		ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				cvRating = String.valueOf(ratingBar.getRating());
			}
		});
	}

}
