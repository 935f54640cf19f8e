/*
 * RecyclerView adapter for AddressBean rows in which one checkbox marks the default address. Each
 * bind fills name, phone, and area plus address, then wires the checkbox and three click targets
 * to an OnAreaEditClick callback supplied through setOnAreaEditClickListener. Single choice relies
 * on mTempPosition: every checkbox's view id is set to its adapter position, so checking a box
 * finds the previously checked box by that id in the host Activity and unchecks it. setData
 * refills the list in place, removeData drops one row and refreshes, and addData appends without
 * notifying.
 */
package com.lanneno.ecard.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerAdapter extends RecyclerView.Adapter<AddressManagerAdapter.MyViewHolder> {
    private Activity mContext;
    private List<AddressBean> mAddressList;
    /**
     * Adapter position of the currently checked default row, or -1 when none; written both while
     * binding and by the checkbox listener.
     */
    private int mTempPosition = -1;

    public AddressManagerAdapter(Activity context, List<AddressBean> addressList) {
        mContext = context;
        mAddressList = addressList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_manager_address, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final AddressBean shipAddressBean = mAddressList.get(position);
        // Detaching the listener first keeps the setChecked calls below from firing the listener
        // left over from the row this recycled holder showed before.
        holder.cb_is_default.setOnCheckedChangeListener(null);
        holder.cb_is_default.setChecked(shipAddressBean.isIsDefault());
        holder.tv_user_name.setText((shipAddressBean.getAcceptName() == null ? "" : shipAddressBean.getAcceptName()));
        holder.tv_user_phone.setText(shipAddressBean.getPhone() == null ? "" : shipAddressBean.getPhone());
        String area = shipAddressBean.getArea() == null ? "" : shipAddressBean.getArea();
        String adress = shipAddressBean.getAdress() == null ? "" : shipAddressBean.getAdress();
        // Null parts become empty strings, so a null area with address "X" displays just "X".
        holder.tv_detail_area.setText(area + adress);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.cb_area_selector);
        // The 60 by 60 px bounds are required because setCompoundDrawables draws the drawable with
        // whatever bounds it already has.
        drawable.setBounds(0, 0, 60, 60);
        holder.cb_is_default.setCompoundDrawables(drawable, null, null, null);
        // The position doubles as the view id so the listener can find this box later. Example:
        // rows 0 to 2 with row 1 the default; checking row 2 looks up id 1, unchecks it, and
        // mTempPosition becomes 2.
        holder.cb_is_default.setId(position);
        if (shipAddressBean.isIsDefault()) {
            holder.cb_is_default.setChecked(true);
            mTempPosition = position;
        } else {
            holder.cb_is_default.setChecked(false);

        }
        holder.cb_is_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (mTempPosition != -1) {
                        // The lookup searches the whole Activity, so it finds the old box only
                        // while that row is attached; a row scrolled off screen gives null and is
                        // skipped.
                        CheckBox tempCheckBox = (CheckBox) mContext.findViewById(mTempPosition);
                        if (tempCheckBox != null) {
                            // Unchecking the old box runs that box's own listener, which sets
                            // mTempPosition to -1; the assignment below therefore has to come
                            // after this call.
                            tempCheckBox.setChecked(false);
                        }
                    }
                    mTempPosition = buttonView.getId();
                    if (mOnAreaEditClick != null) {
                        mOnAreaEditClick.setDefaultArea(shipAddressBean, mTempPosition);
                    }
                } else {
                    // Unchecking only clears the selection; the callback is not told.
                    mTempPosition = -1;
                }

            }
        });
        holder.tv_edit_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAreaEditClick != null) {
                    mOnAreaEditClick.edit(shipAddressBean, position);
                }
            }
        });
        holder.tv_delete_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnAreaEditClick.setDelArea(shipAddressBean, position);
            }
        });
        holder.ll_address_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAreaEditClick != null) {
                    mOnAreaEditClick.onItemClicks(shipAddressBean);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mAddressList == null ? 0 : mAddressList.size();
    }

    public void removeData(int position) {
        // notifyDataSetChanged rebinds every row, so the positions captured in listeners and the
        // checkbox ids match the shortened list.
        mAddressList.remove(position);
        notifyDataSetChanged();
    }

    public AddressBean getData(int position) {
        return mAddressList != null ? mAddressList.get(position) : null;
    }

    /**
     * Copies into the adapter's own list instead of keeping the caller's reference. A null field
     * gets a fresh list, and null or empty input leaves the adapter empty.
     */
    public void setData(List<AddressBean> addressList) {
        if (mAddressList != null) {
            mAddressList.clear();
        } else {
            mAddressList = new ArrayList<>();
        }
        if (addressList != null && !addressList.isEmpty()) {
            mAddressList.addAll(addressList);
        }
        notifyDataSetChanged();
    }

    public void addData(AddressBean shipAddressBean) {
        // The new row appears only after the adapter is notified by some later call.
        mAddressList.add(shipAddressBean);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_edit_area;
        private TextView tv_user_phone;
        private TextView tv_user_name;
        private TextView tv_detail_area;
        private TextView tv_delete_area;
        private CheckBox cb_is_default;
        private LinearLayout ll_address_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
            tv_user_phone = (TextView) itemView.findViewById(R.id.tv_user_phone);
            tv_detail_area = (TextView) itemView.findViewById(R.id.tv_detail_area);
            tv_edit_area = (TextView) itemView.findViewById(R.id.tv_edit_area);
            tv_delete_area = (TextView) itemView.findViewById(R.id.tv_delete_area);
            cb_is_default = (CheckBox) itemView.findViewById(R.id.cb_is_default);
            ll_address_item = (LinearLayout) itemView.findViewById(R.id.ll_address_item);
        }
    }

    private OnAreaEditClick mOnAreaEditClick;

    public void setOnAreaEditClickListener(OnAreaEditClick onAreaEditClick) {
        mOnAreaEditClick = onAreaEditClick;
    }

    /**
     * Host callbacks for edit, set-default, delete and row tap. Each receives the bound bean, and
     * all but the row tap also receive the position captured at bind time.
     */
    public interface OnAreaEditClick {
        void edit(AddressBean shipAddressBean, int position);

        void setDefaultArea(AddressBean shipAddressBean, int position);

        void setDelArea(AddressBean shipAddressBean, int position);

        void onItemClicks(AddressBean shipAddressBean);
    }
}
