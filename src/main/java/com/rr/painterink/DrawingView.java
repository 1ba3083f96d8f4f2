package com.rr.painterink;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedList;

public class DrawingView extends View {

	// окончательные переменные состояния рисования
	// цвет
	static final int BRUSH_COLOR = 0xFFFF1100;

	// начальные переменные настройки рисования
	// onDraw applies alpha in every mode, but only modes 0 and 1 set it: a board started in
	// another mode paints opaque, as the paint was set up.
	public int alpha = 255;
	public int strokeWidth;
	public int selectMode;
	public int selectX;
	public int selectY;
	public int selectColorType;
	public int pictureIndex;
	public SharedPreferences preferences;

	// другие переменные для рисования
	public Path path; // рисование пути
	public Paint paint; // рисование цвета
	public Canvas canvas; // холст рисования
	public Bitmap drawingBitmap; // битовая карта рисования

	public Bitmap backgroundBitmap; // фоновое изображение
	public float brushSize, lastBrushSize; // размер и последний размер кисти
	public float touchX, touchY;

	// кисть и цвет
	public int currentColor = BRUSH_COLOR;

	public Paint bitmapPaint;
	public boolean selectionActive = false;
	public final Point seedPoint = new Point();

	public ProgressDialog progressDialog;

	// сохраняем дату фона
	public final void saveDrawing() {
		// The drawing cache holds what the view renders: the bitmap plus any path still being
		// drawn.
		this.setDrawingCacheEnabled(true);
		Bitmap bit = getDrawingCache();

		if (preferences.contains("pic")) {
			pictureIndex = preferences.getInt("pic", 0);// подключаем сохраненную
			// переменную "pic"
		}

		// The file name follows the "pic" counter: saveback0.png after a reset, then
		// saveback1.png, saveback2.png and so on after each finished stroke or fill.
		File file = new File(this.getContext().getFilesDir(), "saveback" + pictureIndex + ".png");
		FileOutputStream ostream = null;
		try {
			try {
				ostream = new FileOutputStream(file);
				bit.compress(Bitmap.CompressFormat.PNG, 100, ostream);
			} finally {
				if (ostream != null) {
					ostream.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// очищаем кэш рисования
		destroyDrawingCache();
	}

	// отображаем выбранный фон, сохраняя пропорции
	public void drawScaledBitmap(Bitmap input) {
		backgroundBitmap = input;

		int width, height;

		height = this.getHeight();
		width = this.getWidth();

		int bitmapWidth = input.getWidth();
		int bitmapHeight = input.getHeight();

		// The image is fitted to the view width when landscape or square, and to the view height
		// when portrait. For a 1080x1920 view, a 2000x1000 image is drawn at 1080x540
		// (1000*1080/2000). A 1000x2000 image is drawn at 960x1920. It is always anchored at the
		// top-left.
		if (bitmapWidth >= bitmapHeight) {
			height = bitmapHeight * width / bitmapWidth;
		} else {
			width = bitmapWidth * height / bitmapHeight;
		}

		Rect rect = new Rect(0, 0, width, height);

		// canvas is created in onSizeChanged, so the view must already be laid out when this is
		// called.
		canvas.drawBitmap(input, null, rect, null);

		// перерисовываем вид, чтобы мы могли рисовать на фоновом изображении
		invalidate();
	}

	// ответ на событие касания
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// считываем координаты
		selectX = 0;
		selectY = 0;
		SharedPreferences.Editor ed;

		{// вытираем координаты
			// записываем это в настройки телефона
			ed = preferences.edit();
			// The touch position is kept in preferences because the eyedropper branch reads it
			// back from "selectx"/"selecty" on ACTION_UP.
			ed.putInt("selectx", selectX);
			ed.apply();
			ed = preferences.edit();
			ed.putInt("selecty", selectY);
			ed.apply();
		}

		float eventX = event.getX();
		float eventY = event.getY();

		// A finger released outside the view is taken at the nearest edge pixel, so the eyedropper
		// and the fill read a pixel that the bitmap has.
		selectX = Math.min(Math.max((int) (eventX), 0), getWidth() - 1);
		selectY = Math.min(Math.max((int) (eventY), 0), getHeight() - 1);

		{// записываем это в настройки телефона
			ed = preferences.edit();
			ed.putInt("selectx", selectX);
			ed.apply();
			ed = preferences.edit();
			ed.putInt("selecty", selectY);
			ed.apply();
		}

		if (selectX != 1) {
			touchX = event.getX();
		}
		if (selectY != 1) {
			touchY = event.getY();
		}

		// чтение сохраненного значения из настроек
		if (preferences.contains("select")) {
			selectMode = preferences.getInt("select", 0);
		}

		if (selectMode == 0) {
			// режим пера

			selectionActive = false;
		}

		if (selectMode == 1) {
			// режим кисти

			selectionActive = false;
		}

		if (selectMode == 2) {
			// режим пипетка

			selectionActive = false;
		}

		int action = event.getAction();

		// если выбран режим инструмента

		if (selectionActive) {
			switch (action) {

			case MotionEvent.ACTION_UP:

				// проверка, не запущена ли уже задача заполнения
				if (fillEnabled) {
					// fillEnabled blocks a second fill while one is running. onPostExecute sets it
					// back to true. The pattern branch restores it at once because it starts no
					// task.
					fillEnabled = false;

					// считываем установленное значение заполнения (сплошная
					// заливка или текстура/паттерн)
					if (preferences.contains("selectcol")) {
						selectColorType = preferences.getInt("selectcol", 0);
					}

					// если цвет заливки сплошной
					if (selectColorType == 0) {

						// выполняем заливку
						seedPoint.x = selectX;
						seedPoint.y = selectY;
						int targetColor = drawingBitmap.getPixel(selectX,
								selectY);
						int fillColor = paint.getColor();

						new FillTask(drawingBitmap, seedPoint, targetColor,
								fillColor).execute();
						invalidate();
					}

					// если цвет заливки - паттерн
					if (selectColorType == 1) {

						String text = getResources().getString(R.string.select1);

						final Toast toast = Toast.makeText(getContext(), text,
								Toast.LENGTH_SHORT);
						toast.show();
						Handler handler = new Handler();
						// The toast is cancelled after 500 ms so the hint only flashes.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								toast.cancel();
							}
						}, 500);

						fillEnabled = true;
					}
				}

				break;

			default:
				return true;
			}

		} else {

			// обычный режим рисования

			switch (action) {
			case MotionEvent.ACTION_DOWN:

				{
					// чтение сохраненного значения из настроек
					if (preferences.contains("select")) {
						selectMode = preferences.getInt("select", 0);
					}

					// In eyedropper mode the path is not extended, so that gesture leaves no line.
					if (selectMode != 2) {
						// устанавливаем эту точку как начало рисуемой фигуры
						path.moveTo(touchX, touchY);
					}
				}

				break;

			case MotionEvent.ACTION_MOVE: // перемещение пальца по экрану

				{
					// чтение сохраненного значения из настроек
					if (preferences.contains("select")) {
						selectMode = preferences.getInt("select", 0);
					}

					if (selectMode != 2) {
						// рисует путь вплоть до новой координаты
						path.lineTo(touchX, touchY);
					}
				}

				break;

			case MotionEvent.ACTION_UP: // отпускание пальца по экрану

				{
					// чтение сохраненного значения из настроек
					if (preferences.contains("select")) {
						selectMode = preferences.getInt("select", 0);
					}

					// если режим пипетка

					if (selectMode == 2) {
						this.setDrawingCacheEnabled(true);
						this.buildDrawingCache();

						if (preferences.contains("selectx")) {
							selectX = preferences.getInt("selectx", 0);// подключаем
							// сохраненное
							// значение
						}

						if (preferences.contains("selecty")) {
							selectY = preferences.getInt("selecty", 0);
						}

						// The colour is sampled from the rendered view, not from drawingBitmap.
						Bitmap bitmap = this.getDrawingCache(true);
						int pixel = bitmap.getPixel(selectX, selectY);
						this.destroyDrawingCache();

						ImageButton viewcolor = ((Activity) getContext())
								.findViewById(R.id.btn_color_pipetka2);
						if (viewcolor != null) {
							viewcolor.setBackground(new ColorDrawable(pixel));
						}

					} else {

						// если режим не пипетка

						// рисуем путь
						canvas.drawPath(path, paint);
						// конец фигуры
						path.reset();

						// Each finished stroke increments "pic" and saves a new snapshot.
						advancePicture();

					}
				}
				break;

			default:
				return false;
			}

		}

		// перерисовываем содержимое экрана
		invalidate();
		return true;
	}

	// конструктор рисования
	public DrawingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupDrawing(context);
	}

	// настраиваем параметры рисования
	private void setupDrawing(Context context) {

		// готовим диалог для заливки
		progressDialog = new ProgressDialog(context);

		brushSize = lastBrushSize = getResources().getInteger(
				R.integer.medium_size);

		// путь рисования
		path = new Path();
		// рисуем цвет
		paint = new Paint();
		paint.setColor(currentColor);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(brushSize);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);

		// рисуем холст
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// This is the same "mysettings" file the other screens read, in private mode.
		preferences = getContext().getSharedPreferences("mysettings", Context.MODE_PRIVATE);

		// This replaces the width set from brushSize above. onDraw overwrites it again from
		// preferences in modes 0 and 1.
		paint.setStrokeWidth(5);
	}

	// метод для увелечения индекса картинки
	public final void advancePicture() {
		// считываем индекс картинки
		if (preferences.contains("pic")) {
			pictureIndex = preferences.getInt("pic", 0);// подключаем
			// сохраненное значение
		}

		pictureIndex += 1;

		// записываем данные в настройки телефона
		SharedPreferences.Editor ed = preferences.edit();
		ed.putInt("pic", pictureIndex);
		ed.apply();

		saveDrawing();// сохранение файла для фона
	}

	public boolean fillEnabled = true;

	// задача отображать диалог во время рисования заливки
	@SuppressWarnings("unchecked")
	public class FillTask extends AsyncTask {
		public Point seedPoint;
		public int targetColor;
		public int fillColor;
		public Bitmap bitmap;

		public FillTask(Bitmap bitmap, Point seedPoint, int targetColor,
				int fillColor) {
			// The dialog is shown here, so FillTask must be created on the UI thread. It cannot be
			// cancelled, which blocks input until onPostExecute dismisses it.
			this.bitmap = bitmap;
			this.seedPoint = seedPoint;
			this.fillColor = fillColor;
			this.targetColor = targetColor;

			String hint = getResources().getString(R.string.select2);
			SpannableString span = new SpannableString(hint);
			span.setSpan(new RelativeSizeSpan(2f), 0, span.length(), 0);
			span.setSpan(new ForegroundColorSpan(Color.GRAY), 0, span.length(), 0);
			progressDialog.setMessage(span);

			progressDialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));

			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public void onPreExecute() {
		}

		@Override
		public Object doInBackground(Object[] params) {
			drawFilledArea();
			return null;
		}

		/** Executed in the UI thread */
		@Override
		public void onProgressUpdate(Object[] values) {
		}

		/** Executed in the UI thread */
		@Override
		public void onPostExecute(Object result) {

			// When the task finishes, the dialog is dismissed, fills are allowed again, the view
			// is redrawn and a snapshot is saved.
			progressDialog.dismiss();
			fillEnabled = true;
			invalidate();

			advancePicture();
		}

		// алгоритм заливки
		private void drawFilledArea() {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			// The bitmap keeps colours premultiplied, so a translucent fillColor can read back as
			// another value. The scan stops only where a filled pixel no longer reads as targetColor.
			Bitmap stored = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			stored.setPixel(0, 0, fillColor);

			// если целевой цвет совпадает с цветом заливки, заливать нечего
			if (targetColor == stored.getPixel(0, 0)) {
				return;
			}

			// start fill at seed point
			final LinkedList<Point> nextPoints = new LinkedList<Point>();
			// Scanline fill. Each pass takes one seed, walks left to the edge of its run of target
			// pixels, then fills rightwards along the row. Seeds for the rows above and below are
			// collected in nextPoints.
			Point currentPoint = seedPoint;
			while (true) {
				int x = currentPoint.x;
				int y = currentPoint.y;
				int wx;

				// find left edge
				for (wx = x - 1; wx >= 0
						&& bitmap.getPixel(wx, y) == targetColor; wx--) {
				}

				// fill right
				boolean crossingDown = false;
				boolean crossingUp = false;
				for (wx = wx + 1; wx < width
						&& bitmap.getPixel(wx, y) == targetColor; wx++) {

					// fill this point
					bitmap.setPixel(wx, y, fillColor);

					// look up
					if (!crossingUp && y > 0
							&& bitmap.getPixel(wx, y - 1) == targetColor) {
						nextPoints.add(new Point(wx, y - 1));
						crossingUp = true;
					} else if (crossingUp && y > 0
							&& bitmap.getPixel(wx, y - 1) != targetColor) {
						crossingUp = false;
					}

					// look down
					if (!crossingDown && y < height - 1
							&& bitmap.getPixel(wx, y + 1) == targetColor) {
						nextPoints.add(new Point(wx, y + 1));
						crossingDown = true;
					} else if (crossingDown && y < height - 1
							&& bitmap.getPixel(wx, y + 1) != targetColor) {
						crossingDown = false;
					}
				}

				// The fill ends when no seeds remain. poll() returns null on an empty list.
				currentPoint = nextPoints.poll();
				if (currentPoint == null) {
					return;
				}
			}
		}
	}

	// размер доски
	public void onSizeChanged(int w, int h, int oldW, int oldH) {

		super.onSizeChanged(w, h, oldW, oldH);
		// Each size change starts a new, empty bitmap, and everything drawn before is dropped.
		drawingBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(drawingBitmap);

	}

	// перерисовка
	public void onDraw(Canvas canvas) {

		// чтение сохраненного значения из настроек
		if (preferences.contains("select")) {
			selectMode = preferences.getInt("select", 0);
		}

		{
			// режим пера

			if (selectMode == 0) {
				// считываем сохраненное значение ширины
				if (preferences.contains("sizebrush2")) {
					strokeWidth = preferences.getInt("sizebrush2", 0);
				}

				paint.setStrokeWidth(strokeWidth);

				if (preferences.contains("rigiditybrush2")) {
					alpha = preferences.getInt("rigiditybrush2", 0);
				}

				// The stored value is scaled by 2.54 and truncated: 50 gives 127, 100 gives 254.
				alpha = (int) (alpha * 2.54);
			}
		}

		{
			// режим кисти

			if (selectMode == 1) {
				// считываем сохраненное значение ширины
				if (preferences.contains("sizebrush")) {
					strokeWidth = preferences.getInt("sizebrush", 0);
				}

				paint.setStrokeWidth(strokeWidth);

				if (preferences.contains("rigiditybrush")) {
					alpha = preferences.getInt("rigiditybrush", 0);
				}

				alpha = (int) (alpha * 2.54);
			}
		}

		// рисуем холст
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		paint.setAlpha(alpha);

		// The bitmap is drawn first so the live path appears on top of it.
		canvas.drawBitmap(drawingBitmap, 0, 0, bitmapPaint);
		canvas.drawPath(path, paint);
	}

	// запись размера кисти
	public void setBrushSize(float newSize) {

		// размер кисти
		brushSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				newSize, getResources().getDisplayMetrics());
		paint.setStrokeWidth(brushSize);
	}

	// чтение и установка посл. размера рисунка
	public float getLastBrushSize() {
		return lastBrushSize;
	}

	public void setLastBrushSize(float lastSize) {
		lastBrushSize = lastSize;
	}

	// свойство стирания ластиком
	public void setErase(boolean isErase) {

		if (isErase) { // если ластик

			// CLEAR makes strokes set pixels in drawingBitmap to transparent instead of painting
			// colour. Passing null restores normal drawing.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		} else {
			paint.setXfermode(null);
		}
	}

	// очистка нарисованного

	public void resetDrawing() {

		// Clearing with PorterDuff CLEAR resets every pixel to fully transparent.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		clearSavedFiles();

		SharedPreferences.Editor ed = preferences.edit();
		// With "pic" reset to 0, the save below writes saveback0.png and the next stroke writes
		// saveback1.png.
		ed.putInt("pic", 0);// записываем данные в настройки телефона
		ed.apply();

		// перерисовываем экран
		invalidate();
		saveDrawing(); // сохранение файла для фона
	}

	// очистка списка файлов bitmap
	public void clearSavedFiles() {
		// Every file in the app's files directory is deleted, not only the saved drawings.
		File dir = this.getContext().getFilesDir();

		if (dir.exists()) {
			File[] children = dir.listFiles();
			for (File child : children) {
				child.delete();
			}
		}
	}

	// установка цвета
	public void setColor(String newColor) {

		invalidate();

		// проверить выбор цвета
		currentColor = Color.parseColor(newColor);
		paint.setColor(currentColor);
		// The shader is cleared because a paint shader overrides the solid colour.
		paint.setShader(null);

		// Storing "selectcol" 0 makes the next fill use a solid colour.
		selectColorType = 0;

		SharedPreferences.Editor ed = preferences.edit();// переменная логического
									// режима заливки (цвет)
		ed.putInt("selectcol", selectColorType);
		ed.apply();
	}

	// ввод паттернов
	public void setPattern(String newPat) {

		// перерисовываем экран 1
		invalidate();

		// ищем id ресурса по имени
		int resID = getResources().getIdentifier(newPat, "drawable",
				"com.rr.painterink");
		Bitmap input = BitmapFactory.decodeResource(getResources(), resID);

		// создание паттерна
		Shader patternShader = new BitmapShader(input, Shader.TileMode.REPEAT,
				Shader.TileMode.REPEAT);
		paint.setColor(Color.WHITE);
		paint.setShader(patternShader);

		// Storing "selectcol" 1 makes the fill branch show a hint instead of filling.
		selectColorType = 1;

		SharedPreferences.Editor ed = preferences.edit();// переменная логического
									// режима заливки (паттерн)
		ed.putInt("selectcol", selectColorType);
		ed.apply();
	}

}
