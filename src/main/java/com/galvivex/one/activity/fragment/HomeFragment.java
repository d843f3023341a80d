/*
 * Home page: the start button connects VpnTunnel to MainActivity.DefaultNodeModel, or opens
 * SelectLineActivity when no node is set, and a "com.vpn.stop" broadcast disconnects it. The
 * receiver is registered in onCreateView and unregistered in onDestroyView, so each view registers
 * it exactly once. onResume rewrites the line name, so a DefaultNodeModel set while the page was
 * away shows on return.
 */
package com.galvivex.one.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.galvivex.one.activity.MainActivity;
import com.galvivex.one.activity.SelectLineActivity;
import com.galvivex.one.databinding.FragmentHomeBinding;
import com.galvivex.one.model.GetSecondNodeModel;
import com.vpn.VpnTunnel;

import pl.droidsonroids.gif.GifImageView;

public class HomeFragment extends Fragment {
    /** Connects to MainActivity.DefaultNodeModel. */
    public static GifImageView button_start;
    private FragmentHomeBinding binding;

    /**
     * Any "com.vpn.stop" broadcast reaching this receiver ends the tunnel, whichever node it used.
     */
    private final BroadcastReceiver stop = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            VpnTunnel.disconnect();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        // The static field points at this view's button and is replaced by each new view.
        button_start = binding.buttonStart;
        button_start.setOnClickListener(v -> {
            GetSecondNodeModel node = MainActivity.DefaultNodeModel;
            if (node == null) {
                startActivity(new Intent(getActivity(), SelectLineActivity.class));
                return;
            }
            VpnTunnel.connect(node.getName());
            binding.line.setText(node.getName());
        });
        binding.selectline.setOnClickListener(v -> startActivity(new Intent(getActivity(), SelectLineActivity.class)));
        requireContext().registerReceiver(stop, new IntentFilter("com.vpn.stop"));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MainActivity.DefaultNodeModel != null) {
            binding.line.setText(MainActivity.DefaultNodeModel.getName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; unregistering a receiver that was not
        // registered would throw.
        requireContext().unregisterReceiver(stop);
    }
}
