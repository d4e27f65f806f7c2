// Stand-in for the carouselview library, which no registry serves here: a horizontally scrolling
// list that inflates the item layout for each position and lets the listener bind it. It draws no
// page indicator.
package com.jama.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jama.carouselview.enums.IndicatorAnimationType;
import com.jama.carouselview.enums.OffsetType;

public class CarouselView extends FrameLayout {

    private final RecyclerView recyclerView;
    private final Adapter adapter = new Adapter();
    private int size;
    private int resource;
    private CarouselViewListener listener;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setResource(int layoutRes) {
        this.resource = layoutRes;
    }

    /** Kept for the caller's sake: no indicator is drawn. */
    public void setIndicatorAnimationType(IndicatorAnimationType type) {
    }

    /** Items line up from the left edge and scroll freely: START is the one offset. */
    public void setCarouselOffset(OffsetType offsetType) {
    }

    public void setCarouselViewListener(CarouselViewListener listener) {
        this.listener = listener;
    }

    /** Shows (or refreshes) the items with the current size, layout and listener. */
    public void show() {
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            listener.onBindView(holder.itemView, position);
        }

        @Override
        public int getItemCount() {
            return size;
        }
    }
}
