/*
 * Declares the playback calls an activity makes on the player service, plus a Stub base that the
 * service extends. The Stub attaches itself under DESCRIPTOR when built, so asInterface returns
 * that same object from the bound binder by a local lookup and a cast; no call is marshalled
 * through transact.
 */
package com.ralnonex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Interface del servicio de reproduccion. El servicio corre en el proceso de la aplicacion, asi
 * que la actividad recibe el propio Stub del servicio al enlazarse.
 */
public interface IRemoteService extends IInterface {
	void play(boolean reproduciendo, int cancionActual) throws RemoteException;
	int getPosition() throws RemoteException;
	int getDuration() throws RemoteException;
	boolean isCambioDeCancion() throws RemoteException;
	void setCambioDeCancion(boolean cambioDeCancion) throws RemoteException;
	int getCancionSonando() throws RemoteException;
	int getCancionSonandoParaContador() throws RemoteException;
	int tamanoLista() throws RemoteException;
	boolean isMpPlaying() throws RemoteException;
	void pause() throws RemoteException;
	void stop() throws RemoteException;
	void avanzarSeekBar(int avance) throws RemoteException;
	void avanzarCancion() throws RemoteException;
	void retrocederCancion() throws RemoteException;
	void avanzarFF() throws RemoteException;
	void rebobinarRW() throws RemoteException;
	void setAvanzarFF(boolean avanzarFF) throws RemoteException;
	void setRebobinarRW(boolean rebobinarRW) throws RemoteException;
	void setPause(boolean pause) throws RemoteException;
	void setCancionSonandoRestantes(int cancionActual) throws RemoteException;
	void eliminarNotificacion() throws RemoteException;
	boolean getCancionCargada() throws RemoteException;
	int getIdSesion() throws RemoteException;

	public static abstract class Stub extends Binder implements IRemoteService {
		private static final String DESCRIPTOR = "com.ralnonex.IRemoteService";

		public Stub() {
			// Without this attach, queryLocalInterface in asInterface finds nothing and callers
			// get null.
			attachInterface(this, DESCRIPTOR);
		}

		public static IRemoteService asInterface(IBinder obj) {
			if (obj == null)
				return null;
			// Null also results for a binder whose local interface was not attached under this
			// descriptor, such as one from another process.
			return (IRemoteService) obj.queryLocalInterface(DESCRIPTOR);
		}

		public IBinder asBinder() {
			return this;
		}
	}
}
