/*
 * Handles the end of a run and the break-up of rider and motorcycle in a Box2D scene loaded
 * through RubeScene. finalizarPantalla reads the level and its world from the database, works out
 * the medal and the diamond totals, and writes both back. The detach methods look joints up by
 * name and destroy them. Most post the destruction to the engine's update thread through
 * makeSaveDestroy, and several run only once per instance, each guarded by its own boolean.
 * agregarGolpe counts hits with a three-second cooldown held in animacionSincronizada.
 */
package com.game.extreme.motorcycle.control.imp;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.DistanceJoint;
import com.badlogic.gdx.physics.box2d.joints.PrismaticJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RopeJoint;
import com.badlogic.gdx.physics.box2d.joints.WheelJoint;
import com.game.extreme.motorcycle.control.MotorcycleControlFinPartida;
import com.game.extreme.motorcycle.persistencia.DataBaseHelper;
import com.game.extreme.motorcycle.persistencia.Mundo;
import com.game.extreme.motorcycle.persistencia.Pantalla;
import com.game.extreme.motorcycle.rube.RubeScene;
import com.game.extreme.motorcycle.util.AdministradorPantalla;
import com.game.extreme.motorcycle.util.Constantes;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

import test.ResourceManagerWorld;

public class MotorcycleControlFinPartidaImp implements MotorcycleControlFinPartida 
{

	/**
	 * Helper and open database used by finalizarPantalla for every read and write.
	 */
	private DataBaseHelper _dataBaseHelper = null;
	private SQLiteDatabase baseDatos = null;
	/**
	 * One-shot guards: each detach method that checks one clears it on the first call, so later
	 * calls on this instance do nothing.
	 */
	private boolean testConectorRopes=true;
	private boolean testConectorUniones=true;
	private boolean testConectorMoto=true;
	private boolean testConectorCabeza=true;
	private boolean testConectorMano=true;
	private boolean testConector2=true;
	private int cantidadGolpes;
	/**
	 * True when a hit may be counted; agregarGolpe sets it false and a three-second timer sets it
	 * back.
	 */
	boolean animacionSincronizada=true;
	public boolean finalizarPorChoques=false;
	private BaseGameActivity base;
	
	
	public MotorcycleControlFinPartidaImp(DataBaseHelper _dataBaseHelper,SQLiteDatabase baseDatos,  BaseGameActivity base)
	{
		this._dataBaseHelper = _dataBaseHelper;
		this.baseDatos = baseDatos;
		this.base=base;
	}
	
	
	@Override
	public int finalizarPantalla(int tiempo, int idPantalla, MotorcycleControlDiamantesImp _motorcycleControlDiamantesImp) 
	{
	
		Pantalla pantalla=_dataBaseHelper.obtenerPantalla(baseDatos, idPantalla);
		int tiempoActual=pantalla.getTiempo();
		int cantidadDiamantesNotificar=0;
		// On a level already played, a slower time is replaced by the stored one, so the saved
		// time only stays the same or improves.
		if(pantalla.getEstaJugada()==1)
		{
			if(tiempo>=tiempoActual)
			{
				tiempo=tiempoActual;
			}
		}
		// Medal by time: with mejorTiempo 30 and tiempoMinimo 45, a time of 30 or less is gold, 40
		// is silver, and 45 or more is bronze.
		int medalla=0;
		if(tiempo<=pantalla.getMejorTiempo())
		{
			medalla=Constantes.ORO;
		}
		else if(tiempo<pantalla.getTiempoMinimo())
		{
			medalla=Constantes.PLATA;
		}
		else
		{
			medalla=Constantes.BRONCE;
		}
		Log.i("tan", "ID: "+idPantalla);
		Log.i("tan", "Medalla ganada en partida: "+medalla);
		Log.i("tan", "Medalla anterior "+pantalla.getMedalla());
		Log.i("tan", "Mejor tiempo: "+pantalla.getMejorTiempo());
		Log.i("tan", "Tiempo Minimo: "+pantalla.getTiempoMinimo());
		Log.i("tan", "Diamantes Actual: "+_motorcycleControlDiamantesImp.cantidadDiamantesActual);
		Mundo mundo=_dataBaseHelper.consultarMundoPorId(baseDatos, pantalla.getIdMundo());
		Log.i("tan", "mundo.getDiamantesPorMundo(): "+mundo.getDiamantesPorMundo());
		Log.i("tan", "mundo.getDiamantesPorMundoActual(): "+mundo.getDiamantesPorMundoActual());
		int diamantesPorMundoActual=0;
		// The gain is this run's diamond count minus the count saved for the level. If adding it
		// reaches the world total, the world count is clamped and nothing is notified: total 30,
		// current 28 and gain 3 give 30 and 0. Otherwise, with total 30, current 20, run 3 and
		// saved 1, the gain is 2 and the new count is 22.
		if(mundo.getDiamantesPorMundo()<=(mundo.getDiamantesPorMundoActual()+(_motorcycleControlDiamantesImp.cantidadDiamantesActual-pantalla.getCantidadDiamantes())))
		{
			Log.i("tan", "NO SE NOTIFICARA");
			diamantesPorMundoActual=mundo.getDiamantesPorMundo();
		}
		else
		{
			cantidadDiamantesNotificar=(_motorcycleControlDiamantesImp.cantidadDiamantesActual-pantalla.getCantidadDiamantes());
			diamantesPorMundoActual=mundo.getDiamantesPorMundoActual()+cantidadDiamantesNotificar;
		}

		Log.i("tan", "cantidadDiamantesNotificar "+cantidadDiamantesNotificar);
		Log.i("tan", "diamantesPorMundoActual "+diamantesPorMundoActual);
		// The world's medal count rises by one only for a first gold on this level, and only while
		// it is below the world's medal limit.
		if(medalla==Constantes.ORO && pantalla.getMedalla()!=Constantes.ORO)
		{
			if(mundo.getMedallasPorMundo()>mundo.getMedallasPorMundoActual())
			{
				_dataBaseHelper.actualizaMundo(baseDatos, mundo.getIdMundo(), diamantesPorMundoActual, cantidadDiamantesNotificar, mundo.getMedallasPorMundoActual()+1, 1);
			}
			else
			{
				_dataBaseHelper.actualizaMundo(baseDatos, mundo.getIdMundo(), diamantesPorMundoActual, cantidadDiamantesNotificar, mundo.getMedallasPorMundoActual(), 0);
			}
		}
		else
		{
			_dataBaseHelper.actualizaMundo(baseDatos, mundo.getIdMundo(), diamantesPorMundoActual, cantidadDiamantesNotificar, mundo.getMedallasPorMundoActual(), 0);
		}
		
		// A stored gold is written back as gold whatever this run earned; otherwise this run's
		// medal is stored. The return value is always this run's medal.
		if(pantalla.getMedalla()==Constantes.ORO)
		{
			_dataBaseHelper.actualizaPantalla(baseDatos, idPantalla, 1, tiempo, Constantes.ORO, _motorcycleControlDiamantesImp.cantidadDiamantesActual,_motorcycleControlDiamantesImp.di1,_motorcycleControlDiamantesImp.di2,_motorcycleControlDiamantesImp.di3);
		}
		else
		{
			_dataBaseHelper.actualizaPantalla(baseDatos, idPantalla, 1, tiempo, medalla, _motorcycleControlDiamantesImp.cantidadDiamantesActual,_motorcycleControlDiamantesImp.di1,_motorcycleControlDiamantesImp.di2,_motorcycleControlDiamantesImp.di3);
		}
		Log.i("tan",pantalla.toString());
		
			return medalla;
		
	}
	
	
	
	@Override
	public void desmontarMotociclista(RubeScene rubeScene, String wheel1, String wheel2, String revolute1, String revolute2, String cabeza) 
	{
		eliminaUniones(rubeScene, wheel1, wheel2, revolute1, revolute2, cabeza);
	}
	
	
	public void desmontarMotociclistaRope(RubeScene rubeScene, String rope1, String rope2,String rope3,String rope4)
	{
		eliminaUnionesRope(rubeScene, rope1, rope2, rope3, rope4);
	}
	
	
	private synchronized void eliminaUniones(RubeScene rubeScene,	String wheel1, String wheel2, String revolute1, String revolute2, String cabeza)
	{
		// The synchronized method plus the flag make the four lookups and destructions happen
		// once, even if several contacts call in together.
		if(testConectorUniones)
		{
			testConectorUniones=false;
			WheelJoint  wheelJoint1=(WheelJoint)rubeScene.rubeDef.getJointByName(wheel1);
			WheelJoint  wheelJoint2=(WheelJoint)rubeScene.rubeDef.getJointByName(wheel2);
			
			RevoluteJoint revoluteJoint1=(RevoluteJoint)rubeScene.rubeDef.getJointByName(revolute1);
			RevoluteJoint revoluteJoint2=(RevoluteJoint)rubeScene.rubeDef.getJointByName(revolute2);
			
			// A missing joint name is logged and skipped, and the remaining joints are still
			// destroyed.
			if(wheelJoint1!=null)
			{
				makeSaveDestroy(rubeScene,wheelJoint1);			
			}
			else
			{
				Log.e("tan", "No puede eliminar DistanceJoint: "+wheel1);
			}
			
			if(wheelJoint2!=null)
			{
				makeSaveDestroy(rubeScene, wheelJoint2);
			}
			else
			{
				Log.e("tan", "No puede eliminar DistanceJoint: "+wheel2);
			}
			
			if(revoluteJoint1!=null)
			{
				makeSaveDestroy(rubeScene, revoluteJoint1);
			}
			else
			{
				Log.e("tan", "No puede eliminar RevoluteJoint: "+revolute1);
			}
			
			if(revoluteJoint2!=null)
			{
				makeSaveDestroy(rubeScene, revoluteJoint2);
			}
			else
			{
				Log.e("tan", "No puede eliminar RevoluteJoint: "+revolute2);
			}
			
		}		
		
	}
	
	/**
	 * Box2D does not allow destroying a joint while the world is locked during a step, so the
	 * destroy is posted to the update thread and still checks isLocked there. If the world is
	 * locked when the runnable runs, the joint is left in place. Exceptions from posting are
	 * logged.
	 */
	private void makeSaveDestroy(final RubeScene rubeScene, final Joint pJoint)
	{
		try
		{
			base.runOnUpdateThread(new Runnable() 
			{
				@Override
				public void run() 
				{
					if(!rubeScene.rubeDef.worldProvider.getWorld().isLocked())
					{
						rubeScene.rubeDef.worldProvider.getWorld().destroyJoint(pJoint);
					}
					
				}
			});
		}
		catch(Exception e)
		{
			Log.i("tan", "makeSaveDestroy()");
			e.printStackTrace();
		}
		
	}
	
	
	private synchronized void eliminaUnionesRope(RubeScene rubeScene, String rope1, String rope2, String rope3, String rope4)
	{
		if(testConectorRopes)
		{
			testConectorRopes=false;
			
			RopeJoint ropeJoint1=(RopeJoint)rubeScene.rubeDef.getJointByName(rope1);
			RopeJoint ropeJoint2=(RopeJoint)rubeScene.rubeDef.getJointByName(rope2);
			
			RopeJoint ropeJoint3=(RopeJoint)rubeScene.rubeDef.getJointByName(rope3);
			RopeJoint ropeJoint4=(RopeJoint)rubeScene.rubeDef.getJointByName(rope4);
			
			
			if(ropeJoint1!=null)
			{
				makeSaveDestroy(rubeScene,ropeJoint1);			
			}
			else
			{
				Log.e("tan", "No puede eliminar RopeJoint: "+rope1);
			}
			
			if(ropeJoint2!=null)
			{
				makeSaveDestroy(rubeScene, ropeJoint2);
			}
			else
			{
				Log.e("tan", "No puede eliminar RopeJoint: "+rope2);
			}

			if(ropeJoint3!=null)
			{
				makeSaveDestroy(rubeScene,ropeJoint3);			
			}
			else
			{
				Log.e("tan", "No puede eliminar RopeJoint: "+rope3);
			}
			
			if(ropeJoint4!=null)
			{
				makeSaveDestroy(rubeScene, ropeJoint4);
			}
			else
			{
				Log.e("tan", "No puede eliminar RopeJoint: "+rope4);
			}
			
		}		
	}
	
	
	
	@Override
	public synchronized void desmontarMotocicleta(RubeScene rubeScene, String revolute_chasis_barra, String distance_chasis_cuatro, String distance_trasero) 
	{
		if(testConectorMoto)
		{
			testConectorMoto=false;
			DistanceJoint distance=(DistanceJoint)rubeScene.rubeDef.getJointByName(distance_chasis_cuatro);
			RevoluteJoint revolute=(RevoluteJoint)rubeScene.rubeDef.getJointByName(revolute_chasis_barra);
			
			// Missing joints are skipped without logging.
			if(distance!=null)
			{
				makeSaveDestroy(rubeScene,distance);
			}
			
			if(revolute!=null)
			{
				makeSaveDestroy(rubeScene, revolute);
			}
		}
	}
	
	public synchronized void desmontarCabeza(RubeScene rubeScene, String joint_cabeza, IEntity cabezaDesmontada, IEntity cabeza, final Body cabezaNormal, final Body bodyCabezaPerdida)
	{
		if(testConectorCabeza)
		{
			// Visibility swaps at once on the calling thread, while the body change waits for the
			// update thread.
			cabeza.setVisible(false);
			cabezaDesmontada.setVisible(true);
			
			testConectorCabeza=false;
			final RubeScene _rubeScene=rubeScene;
			try
			{
				base.runOnUpdateThread(new Runnable() 
				{
					@Override
					public void run() 
					{
						if(!_rubeScene.rubeDef.worldProvider.getWorld().isLocked())
						{
							// The lost head becomes dynamic and is moved to the normal head's
							// position with angle 0, so it falls from where the head was.
							bodyCabezaPerdida.setType(BodyDef.BodyType.DynamicBody);
							bodyCabezaPerdida.setTransform(cabezaNormal.getPosition().x, cabezaNormal.getPosition().y, 0);
						}
						
					}
				});
			}
			catch(Exception e)
			{
				Log.i("tan", "makeSaveDestroy()");
				e.printStackTrace();
			}
		}
			
	}
	
	public synchronized void desmontarMano(RubeScene rubeScene, String revolute)
	{
		if(testConectorMano)
		{
			testConectorMano=false;
			
			RevoluteJoint revoluteEliminar=(RevoluteJoint)rubeScene.rubeDef.getJointByName(revolute);
			// This destroys on the calling thread without the lock check used elsewhere, so it
			// must be called while the world is not stepping.
			rubeScene.rubeDef.worldProvider.getWorld().destroyJoint(revoluteEliminar);
		}
	}
	
	@Override
	public void cambiarChanceCamara(AdministradorPantalla pantalla, IEntity entidad) 
	{
		pantalla.getZoomCamera().setChaseEntity(entidad);
	}




	@Override
	public void desmontarMotociclista(RubeScene rubeScene, String revolute) 
	{
		// There is no one-shot flag here, so each call queues another destruction of the named
		// joint if it is still found.
		try
		{
			RevoluteJoint  revoluteJoint=(RevoluteJoint)rubeScene.rubeDef.getJointByName(revolute);
			if(revoluteJoint!=null)
			{
				makeSaveDestroy(rubeScene,revoluteJoint);
			}		
		}
		catch(Exception e)
		{
			Log.e("tan", "ERROR FATAL motorcycleControlFinPartidaImp.desmontarMotociclista()");
		}
		
		
	}




	public void eliminarPrismaticJoint(RubeScene rubeScene, String prismatic) 
	{ 
		try
		{
			PrismaticJoint  prismaticJoint=(PrismaticJoint)rubeScene.rubeDef.getJointByName(prismatic);
			if(prismaticJoint!=null)
			{
				// Unlike makeSaveDestroy, this destroys immediately on the calling thread, and
				// only if the world is not locked at that moment.
				if(!rubeScene.rubeDef.worldProvider.getWorld().isLocked())
				{
					rubeScene.rubeDef.worldProvider.getWorld().destroyJoint(prismaticJoint);
				}
			}		
		}
		catch(Exception e)
		{
			Log.e("tan", "ERROR FATAL motorcycleControlFinPartidaImp.desmontarMotociclista()");
		}
		
	}


	public synchronized void agregarGolpe(Scene scene)
	{
			// Hits within three seconds of a counted hit are ignored: hits at 0 s and 2 s count
			// once, and a third at 3.5 s counts again.
			if(animacionSincronizada)
			{
				animacionSincronizada=false;
				ResourceManagerWorld.getInstance().playGolpe();
				TimerHandler timer=new TimerHandler(3, false, new ITimerCallback() {
					
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) 
					{
						animacionSincronizada=true;
						// The timer unregisters itself so it does not stay in the scene's handler
						// list.
						scene.unregisterUpdateHandler(pTimerHandler);
					}
				});
				scene.registerUpdateHandler(timer);
				setCantidadGolpes(getCantidadGolpes()+1);
			}
			
	}

	
	public synchronized void cambioCabeza(IEntity cabeza, IEntity cabezaPerdida)
	{ 
		cabeza.setPosition(100, 100);
		cabezaPerdida.setAlpha(1);
	}
	
	public synchronized void sumarGolpe()
	{
		// Counts a hit with no cooldown and no sound, unlike agregarGolpe.
		setCantidadGolpes(getCantidadGolpes()+1);
	}
	
	public int getCantidadGolpes()
	{
		return cantidadGolpes;
	}

	public void setCantidadGolpes(int cantidadGolpes)
	{
		this.cantidadGolpes = cantidadGolpes;
	}

	public boolean isAnimacionSincronizada() 
	{
		return animacionSincronizada;
	}

	public void setAnimacionSincronizada(boolean animacionSincronizada) {
		this.animacionSincronizada = animacionSincronizada;
	}
	
}
