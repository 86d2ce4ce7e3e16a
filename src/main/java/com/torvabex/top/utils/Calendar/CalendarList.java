package com.torvabex.top.utils.Calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvabex.top.R;
import com.torvabex.top.utils.Diputil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Months in a scrolling grid of seven columns, from a year back to a year ahead. The first tap picks
 * the start of a range, the second its end; both are handed to the OnDateSelected as "yyyy-MM-dd"
 * (the end null while only the start is chosen).
 */
public class CalendarList extends FrameLayout {
    public RecyclerView recyclerView;
    public CalendarAdapter adapter = new CalendarAdapter();
    public DateBean startDate, endDate;
    private OnDateSelected onDateSelected;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public interface OnDateSelected {
        void selected(String start, String end);
    }

    public CalendarList(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, -12);
        SimpleDateFormat title = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        for (int m = 0; m < 25; m++, month.add(Calendar.MONTH, 1)) {
            adapter.data.add(new DateBean(null, title.format(month.getTime())));
            for (int blank = 1; blank < month.get(Calendar.DAY_OF_WEEK); blank++) {
                adapter.data.add(new DateBean(null, null));
            }
            Calendar day = (Calendar) month.clone();
            while (day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                adapter.data.add(new DateBean(day.getTime(), null));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        GridLayoutManager manager = new GridLayoutManager(context, 7);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.data.get(position).getTitle() != null ? 7 : 1;
            }
        });
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnDateSelected(OnDateSelected onDateSelected) {
        this.onDateSelected = onDateSelected;
    }

    /** Unmarks the days between the start and the end. */
    public void clearState() {
        for (DateBean bean : adapter.data) {
            if (bean.getItemState() == DateBean.ITEM_STATE_SELECTED) {
                bean.setItemState(DateBean.ITEM_STATE_NORMAL);
            }
        }
    }

    private void onDayClick(DateBean bean) {
        if (startDate == null || endDate != null || startDate.getItemState() != DateBean.ITEM_STATE_BEGIN_DATE
                || bean.getDate().before(startDate.getDate())) {
            clearState();
            if (startDate != null) {
                startDate.setItemState(DateBean.ITEM_STATE_NORMAL);
            }
            if (endDate != null) {
                endDate.setItemState(DateBean.ITEM_STATE_NORMAL);
            }
            startDate = bean;
            endDate = null;
            bean.setItemState(DateBean.ITEM_STATE_BEGIN_DATE);
        } else if (bean != startDate) {
            endDate = bean;
            bean.setItemState(DateBean.ITEM_STATE_END_DATE);
            for (int i = adapter.data.indexOf(startDate) + 1; i < adapter.data.indexOf(bean); i++) {
                if (adapter.data.get(i).getDate() != null) {
                    adapter.data.get(i).setItemState(DateBean.ITEM_STATE_SELECTED);
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (onDateSelected != null) {
            onDateSelected.selected(format.format(startDate.getDate()),
                    endDate == null ? null : format.format(endDate.getDate()));
        }
    }

    public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<DateBean> data = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Diputil.dip2px(parent.getContext(), 44)));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DateBean bean = data.get(position);
            TextView cell = (TextView) holder.itemView;
            int state = bean.getItemState();
            boolean end = state == DateBean.ITEM_STATE_BEGIN_DATE || state == DateBean.ITEM_STATE_END_DATE;
            cell.setText(bean.getTitle() != null ? bean.getTitle()
                    : bean.getDate() == null ? "" : String.valueOf(bean.getDate().getDate()));
            cell.setTextColor(end ? Color.WHITE : ContextCompat.getColor(getContext(), R.color.text_1b1b1b));
            cell.setBackgroundColor(end ? ContextCompat.getColor(getContext(), R.color.colorPrimary)
                    : state == DateBean.ITEM_STATE_SELECTED ? ContextCompat.getColor(getContext(), R.color.fff6d1c2)
                    : Color.TRANSPARENT);
            cell.setOnClickListener(bean.getDate() == null ? null : v -> onDayClick(bean));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
