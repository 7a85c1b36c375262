/*
 * Displays leave balances handed in by the host: a total line and one list row per
 * LeaveBalanceDto. onActivityCreated reads both from the fragment arguments and fills the views;
 * nothing is fetched over the network. Row actions come back through the LeaveBalanceInterface
 * callback applyLeave, which forwards the row position to the host activity.
 */
package com.welvoria.helloeze.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvoria.R;
import com.welvoria.helloeze.adapter.LeaveBalanceListAdapter;
import com.welvoria.helloeze.dto.LeaveBalanceDto;
import com.welvoria.helloeze.form.LeaveBalanceFormActivity;
import com.welvoria.helloeze.listener.LeaveBalanceInterface;

import java.util.ArrayList;

public class LeaveBalanceFragment extends Fragment implements LeaveBalanceInterface
{
	private ArrayList<LeaveBalanceDto> leaveBalanceList;
	private String totalLeaveBalance = "0";
	private static final String TAG = "LeaveBalanceFragment";
	@Bind(R.id.tv_total_balance)
	TextView tvTotalBalance;
	@Bind(R.id.lv_list)
	ListView lvList;
	@Bind(R.id.ln_header)
	LinearLayout lnHeader;
	public LeaveBalanceFragment()
	{
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_leave_balance, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		getBundleValue();
		populateUiElement();
	}

	private void getBundleValue()
	{
		try
		{
			Bundle bundle = getArguments();
			// With no arguments bundle at all, the throw here is only logged. totalLeaveBalance
			// then stays "0" and leaveBalanceList stays null, and populateListView's own catch
			// absorbs the resulting failure.
			totalLeaveBalance = bundle.getString("totalLeaveBalance");
			leaveBalanceList = (ArrayList<LeaveBalanceDto>)bundle.getSerializable("leaveBalanceList");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}



	private void populateUiElement()
	{
		try
		{
			tvTotalBalance.setText("Your Leave Balance : "+totalLeaveBalance);
			populateListView();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	private void populateListView()
	{
		try
		{
			// The header is shown only when rows exist. An empty list hides it and sets no
			// adapter.
			if (!leaveBalanceList.isEmpty())
			{
				lnHeader.setVisibility(View.VISIBLE);
				LeaveBalanceListAdapter leaveApplicationListAdapter = new LeaveBalanceListAdapter(getActivity(), R.layout.leave_balance_list_item_tmpl,leaveBalanceList,this);
				lvList.setAdapter(leaveApplicationListAdapter);
				leaveApplicationListAdapter.notifyDataSetChanged();

			}
			else
			{
				lnHeader.setVisibility(View.GONE);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Requires the host to be LeaveBalanceFormActivity; in any other activity the cast throws
	 * ClassCastException.
	 */
	@Override
	public void applyLeave(int position)
	{
		((LeaveBalanceFormActivity)getActivity()).applyLeave(position);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}


}
