/*
 * Shows a list of saved cards as rows with a selection icon, a masked card number and a delete
 * icon. Taps on either icon only report the row position to the OnItemClick listener. The adapter
 * never changes its list itself, so the caller updates the data and passes it back through
 * addItems, which redraws every row. The delete icon appears only while more than one card is
 * listed.
 */
package com.solrozo.payment.saveCards;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrozo.R;
import com.solrozo.ui_components.TextViewMedium;

import java.util.ArrayList;

public class SaveCardAdapter extends RecyclerView.Adapter<SaveCardAdapter.ViewHolder> {
    private final Context context;
    private ArrayList<CardResponse> cardResponseArrayList;
    private OnItemClick listener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivCardSelected)
        ImageView ivCardSelected;
        @BindView(R.id.tvCardNumber)
        TextViewMedium tvCardNumber;
        @BindView(R.id.ivDeleteCard)
        ImageView ivDeleteCard;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public SaveCardAdapter(Context context, ArrayList<CardResponse> cardResponseArrayList, OnItemClick listener) {
        this.context = context;
        this.cardResponseArrayList = cardResponseArrayList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated layout must contain all three ids that the ViewHolder binds, or binding
        // fails when the row is created.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zone, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A selected card gets the filled circle and any other card gets the outlined one, so
        // every bind resets the icon of a recycled row.
        if (cardResponseArrayList.get(position).isSelected()){
            holder.ivCardSelected.setImageResource(R.drawable.card_inside_circle);
        }else{
            holder.ivCardSelected.setImageResource(R.drawable.card_outside_circle);
        }

        // With a single card the delete icon is hidden, so the last remaining card cannot be
        // deleted from this list.
        if (cardResponseArrayList.size()>1){
            holder.ivDeleteCard.setVisibility(View.VISIBLE);
        }else {
            holder.ivDeleteCard.setVisibility(View.GONE);
        }

        holder.tvCardNumber.setText(covertCardNumber(cardResponseArrayList.get(position).getCardNumber()));

        holder.ivCardSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position this row had when it was bound.
                listener.onItemSelected(position);
            }
        });

        holder.ivDeleteCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemDelete(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cardResponseArrayList.size();
    }

    public void addItems(ArrayList<CardResponse> cardResponseArrayList) {
        this.cardResponseArrayList = cardResponseArrayList;
        notifyDataSetChanged();
    }

    public interface OnItemClick {
        void onItemSelected(int position);
        void onItemDelete(int position);
    }

    /**
     * Keeps only the last four characters, so "1234567812345678" gives "XXXX-XXXX-XXXX-5678". A
     * number shorter than four characters makes substring throw StringIndexOutOfBoundsException,
     * and a null number throws NullPointerException.
     */
    public String covertCardNumber(String cardNumber){
        //extracting last 4 characters from the card number
        String lastFourDigits = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
        return "XXXX-XXXX-XXXX-".concat(lastFourDigits);
    }
}
