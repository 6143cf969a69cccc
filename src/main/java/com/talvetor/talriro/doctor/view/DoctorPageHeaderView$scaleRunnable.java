/*
 * Runs one step of the photo collapse. It shrinks the photo by offset and fades the text to
 * progress 1 - offset/photoMinSize, so 0 gives full opacity and photoMinSize gives none.
 */
package com.talvetor.talriro.doctor.view;

class DoctorPageHeaderView$scaleRunnable implements Runnable {
	final DoctorPageHeaderView header;

	private int offset;

	public DoctorPageHeaderView$scaleRunnable(DoctorPageHeaderView header, int offset) {
		this.header = header;
		this.offset = offset;
	}

	@Override
	public void run() {
		header.scalePhoto(offset);
		float pro = 1f - (float) offset / header.photoMinSize;
		header.applyProgress(pro);
	}
}
