// Stands in for AndEngine (GLES2 AnchorCenter) and draws nothing: ticks update handlers and the scene on the main looper.
package org.andengine.engine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	protected long mTickMillis = 1000 / 60;
	private final Camera mCamera;
	private final VertexBufferObjectManager mVbom = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final List<IUpdateHandler> mHandlers = new ArrayList<>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTick = this::tick;
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;
	private IAccelerationListener mAccelerationListener;
	private final SensorEventListener mSensorListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			mAccelerationListener.onAccelerationChanged(new AccelerationData(event.values));
		}

		// Accuracy changes are dropped here, so onAccelerationAccuracyChanged is never called,
		// whereas AndEngine passes them on to the listener.
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public Engine(EngineOptions options) {
		mCamera = options.getCamera();
	}

	/**
	 * Updates run here on the main looper, whereas AndEngine runs them on its own update thread.
	 */
	public void start() {
		if (mRunning) return;
		mRunning = true;
		mLastTick = SystemClock.uptimeMillis();
		mHandler.postDelayed(mTick, mTickMillis);
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	// The next tick is posted first, so a stop() inside the update cancels it.
	private void tick() {
		mHandler.postDelayed(mTick, mTickMillis);
		long now = SystemClock.uptimeMillis();
		float seconds = (now - mLastTick) / 1000f;
		mLastTick = now;
		onUpdate(seconds);
	}

	// Handlers may unregister themselves, so a copy is iterated.
	public void onUpdate(float secondsElapsed) {
		for (IUpdateHandler h : new ArrayList<>(mHandlers)) h.onUpdate(secondsElapsed);
		if (mScene != null) mScene.onUpdate(secondsElapsed);
	}

	// A touch on a view of the given size, turned into camera coordinates (y up).
	public void onTouch(MotionEvent event, int viewWidth, int viewHeight) {
		if (mScene == null) return;
		float w = mCamera.getWidth(), h = mCamera.getHeight();
		mScene.onSceneTouchEvent(new TouchEvent(event.getX() * w / viewWidth,
				h - event.getY() * h / viewHeight, event.getAction()));
	}

	public boolean enableAccelerationSensor(Context context, IAccelerationListener listener) {
		SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor == null) return false;
		mAccelerationListener = listener;
		return sm.registerListener(mSensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void disableAccelerationSensor(Context context) {
		((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(mSensorListener);
	}

	public void setScene(Scene scene) {
		mScene = scene;
	}

	public Scene getScene() {
		return mScene;
	}

	public void registerUpdateHandler(IUpdateHandler handler) {
		mHandlers.add(handler);
	}

	public void unregisterUpdateHandler(IUpdateHandler handler) {
		mHandlers.remove(handler);
	}

	public Camera getCamera() {
		return mCamera;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVbom;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}
}
