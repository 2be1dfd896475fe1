package app.state2;

import android.os.RemoteException;

import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import d.q.g0;

import app.barcode.LocationEventHandler;
import app.barcode.binding.CoordinatesFormBinding;
import app.barcode.convert.MapPickerController;

/**
 * 한 번만 소비되는 위치 이벤트를 받아 지도 카메라와 좌표 입력을 갱신한다.
 *
 * @see Event
 */
public class CameraMoveObserver<T> implements g0 {

    public interface Listener<T> {
    }

    public Listener<T> listener;

    public CameraMoveObserver(Listener<T> listener) {
        this.listener = listener;
    }

    /**
     * Only the first delivery of an Event acts. handled is set before content is read, so a
     * repeated delivery gives a null position and does nothing. The listener must be a
     * LocationEventHandler or the cast fails.
     */
    @Override
    public void d(Object value) {
        Event event = (Event) value;
        if (event != null) {
            Object position;
            if (event.handled) {
                position = null;
            } else {
                event.handled = true;
                position = event.content;
            }
            if (position != null) {
                LocationEventHandler handler = (LocationEventHandler) listener;
                g.c.a.b.h.a map = handler.map;
                GenerationFormActivity activity = handler.activity;
                CoordinatesFormBinding binding = handler.binding;
                LatLng latLng = (LatLng) position;
                CameraPosition cameraPosition;
                try {
                    cameraPosition = map.a.S();
                } catch (RemoteException e) {
                    // The checked RemoteException is rethrown unchecked, wrapped in d_2.
                    throw new g.c.a.b.h.h.d_2(e);
                }
                // 확대 수준은 최소 14 로 맞춘다.
                float zoom = cameraPosition.g_3;
                // This only raises the zoom, never lowers it. For example, 10 becomes 14, while 16
                // stays 16.
                if (zoom < 14.0F) {
                    zoom = 14.0F;
                }
                MapPickerController controller = activity.mapPickerController;
                // With no controller the camera stays put, but the coordinates are still updated.
                if (controller != null) {
                    controller.moveCamera(latLng, zoom);
                }
                activity.updateCoordinates(binding, latLng);
            }
        }
    }

}
