/*
 * Tests touches on an image against clickable areas described in JSON. fromJson clears the shared
 * lists, reads the area's reference width and height, and adds one Part per entry in the chosen
 * part's points array. Each Part's point pairs are divided by that width and height and handed to
 * a builder. findPartsAt maps a touch on an ImageView into the same 0-to-1 range and returns every
 * part whose shape's a check accepts the point. The part list and shape map are static and shared
 * by all instances, so only the most recently parsed entity's parts are searched.
 */
package com.talvetor.talriro.intelligent;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.c.a.b;
import com.c.a.c;
import com.c.a.f;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagnoseClickAreaEntity {

	/**
	 * Reference size that raw JSON coordinates are divided by; 0 means unset and makes
	 * toRelativePoint throw.
	 */
	private int width;
	private int height;

	public DiagnoseClickAreaEntity() {

	}

	public DiagnoseClickAreaEntity(int width, int height) {
		super();
		this.width = width;
		this.height = height;
	}

	public b toRelativePoint(int x, int y) {
		if (width == 0 || height == 0)
			throw new RuntimeException("width or height not init.");
		// Multiplying by 1f avoids integer division; with width 400 and height 800, the point
		// (100, 200) becomes (0.25, 0.25).
		return new b(x * 1f / width, y * 1f / height);
	}

	static class PartPosition {
		final DiagnoseClickAreaEntity owner;
		public c shape;

		PartPosition(DiagnoseClickAreaEntity owner) {
			this.owner = owner;
		}

		/**
		 * Values are read as x0, y0, x1, y1, …; count = length / 2 drops an odd trailing value, so
		 * 5 values give 2 pairs.
		 */
		public void setPoints(int... points) {
			int count = points.length / 2;
			b[] shapePoints = new b[count];
			for (int i = 0; i < count; i++) {
				int x = points[2 * i];
				int y = points[2 * i + 1];
				shapePoints[i] = owner.toRelativePoint(x, y);
			}
			buildShape(shapePoints);
		}

		/**
		 * Feeds every value to the builder from c.a() in the given order and keeps what the
		 * builder's a() returns as shape.
		 */
		public void buildShape(b... shapePoints) {
			f builder = c.a();
			for (b p : shapePoints)
				builder.a(p);
			shape = builder.a();
		}

	}

	/**
	 * Static and shared by every instance, filled by addPart and emptied by fromJson.
	 */
	private static Map<Part, PartPosition> partPositions = new HashMap<Part, PartPosition>();

	private static List<Part> parts = new ArrayList<Part>();

	/**
	 * The touch point is mapped back through the inverse of the image matrix and then divided by
	 * the drawable's intrinsic size. If the matrix is the identity or cannot be inverted, the raw
	 * view coordinates are divided by the view size.
	 */
	private b toNormalizedPoint(ImageView view, MotionEvent event) {
		float[] evCoords = new float[] { event.getX(), event.getY() };
		Matrix transform = view.getImageMatrix();
		float w = view.getWidth();
		float h = view.getHeight();
		if (transform != null && !transform.isIdentity() && view.getDrawable() != null) {
			Matrix inv = new Matrix();
			if (transform.invert(inv)) {
				inv.mapPoints(evCoords);
				// After the inverse mapping, the coordinates are in drawable pixels, hence the
				// intrinsic size. For example, a drawable 200 wide drawn at 2x makes touch x 300
				// map to 150, giving 0.75.
				w = view.getDrawable().getIntrinsicWidth();
				h = view.getDrawable().getIntrinsicHeight();
			}
		}
		// Float division does not throw: a view that is not yet laid out has width 0 and gives
		// Infinity or NaN.
		evCoords[0] /= w;
		evCoords[1] /= h;
		return new b(evCoords[0], evCoords[1]);
	}

	/**
	 * The shape is scaled by this instance's width and height but is stored in the shared static
	 * collections.
	 */
	public void addPart(Part part) {
		PartPosition partPosition = new PartPosition(this);
		partPosition.setPoints(part.points);
		parts.add(part);
		partPositions.put(part, partPosition);
	}

	public List<Part> findPartsAt(ImageView view, MotionEvent event) {
		b normalized = toNormalizedPoint(view, event);
		List<Part> result = new ArrayList<Part>();
		// Results keep insertion order, and one point may match several overlapping parts.
		for (Part part : parts) {
			PartPosition pos = partPositions.get(part);
			if (pos.shape.a(normalized))
				result.add(part);
		}
		return result;
	}

	/**
	 * itemIndex picks the entry in "item" and partIndex picks one entry in its "parts". Each
	 * element of that part's "points" array becomes a separate Part.
	 */
	public static DiagnoseClickAreaEntity fromJson(JSONObject result, int partIndex, int itemIndex)
			throws JSONException {
		// Clearing first drops parts from any earlier parse before the new ones are added.
		partPositions.clear();
		parts.clear();
		JSONArray arr = result.optJSONArray("item");
		// An itemIndex or partIndex outside its array makes getJSONObject throw JSONException.
		JSONObject item = arr.getJSONObject(itemIndex);
		DiagnoseClickAreaEntity diagnoseClickAreaEntity = new DiagnoseClickAreaEntity(
				item.getInt("width"), item.getInt("height"));
		
		// 把clickable的部位及坐标拿出来
		JSONArray partArray = item.getJSONArray("parts");
		JSONObject part = partArray.getJSONObject(partIndex);
		JSONArray points = part.getJSONArray("points");// 坐标
		for (int j = 0; j < points.length(); j++) {
			Part p = Part.fromJson(points.getJSONObject(j));
			diagnoseClickAreaEntity .addPart(p);
		}
		return diagnoseClickAreaEntity;
	}

}
