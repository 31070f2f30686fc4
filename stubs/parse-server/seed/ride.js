// Seed rows of the ride in progress: two drivers (Taxista; the card getDriver answers) and an accepted ride of
// the seeded passenger with the first driver (the ride the start example and a resumed app open).
// DrvTst0002 is still finishing another ride (status_condutor "GhrjUdf9M8", destino_corrida_atual).
const pointer = (className, objectId) => ({ __type: 'Pointer', className, objectId });
const geo = (latitude, longitude) => ({ __type: 'GeoPoint', latitude, longitude });
const docs = [
  { type: 'driversLicense', situation: 'approved' },
  { type: 'vehicleDocument', situation: 'approved' },
  { type: 'criminalRecord', situation: 'pending' },
];
// Achievements the passenger may give with his rating (RatingActivity; Achievement.getAllActiveAchievements):
// "filter" null for every service, "car", "moto" or "motoboy" for one kind; inactive ones are not offered.
// The praise is offered for 4 stars or more, the complaints for 3 or less ("rule").
const achievement = (objectId, label, filter, key, posorneg, status = true) =>
  ({ objectId, label, type: 'driver', filter, key, rule: posorneg === 'Positive' ? '>=4' : '<=3', posorneg, status });
module.exports = {
  rows: {
    Achievements: [
      achievement('AchTst0001', 'Motorista educado', null, 'polite', 'Positive'),
      achievement('AchTst0002', 'Direção segura', null, 'safeDriving', 'Positive'),
      achievement('AchTst0003', 'Carro limpo', 'car', 'cleanCar', 'Positive'),
      achievement('AchTst0004', 'Entrega cuidadosa', 'motoboy', 'carefulDelivery', 'Positive'),
      achievement('AchTst0005', 'Atrasou', null, 'late', 'Negative', false),
      achievement('AchTst0006', 'Direção perigosa', null, 'unsafeDriving', 'Negative'),
    ],
  },
  fixedRows: {
    'classes/StatusCondutor': [{ objectId: 'DrvLivre01', nome: 'Disponível' }, { objectId: 'GhrjUdf9M8', nome: 'Em corrida' }],
    'classes/Taxista': [{
      objectId: 'DrvTst0001', nome: 'Carlos Andrade Souza', celular: '(11) 98888-7777', placa: 'BRA2E19',
      modeloMoto: 'Onix', cor_carro: 'Prata', numero_alvara: '4521', localizacao: geo(-23.5581, -46.6602),
      avaliacao: { averageDriver: 4.8567, finished: 152 }, docs, status_condutor: pointer('StatusCondutor', 'DrvLivre01'),
    }, {
      objectId: 'DrvTst0002', nome: 'Marina Lopes', celular: '(11) 97777-6666', placa: 'FUS3C45',
      modeloMoto: 'HB20', cor_carro: 'Branco', numero_alvara: '', localizacao: geo(-23.5501, -46.6339),
      avaliacao: { averageDriver: 5, finished: 9 }, docs: [], status_condutor: pointer('StatusCondutor', 'GhrjUdf9M8'),
      destino_corrida_atual: [-23.5489, -46.6388],
    }],
    'classes/Corrida': [{
      objectId: 'RideTst0001', cliente: pointer('Cliente', 'CliPax0001'), taxista: pointer('Taxista', 'DrvTst0001'),
      status: pointer('StatusCorrida', 'CCS09FHyJe'), servico: pointer('Servicos', 'SrvCarro01'),
      metodo_pagamento: pointer('MetodoPagamento', 'KKmNHsKvow'), total: 23.4,
      origem: 'Avenida Paulista, 1000', origemGeoPoint: geo(-23.5614, -46.6559), final_destino_texto: 'Rua Augusta, 500',
    }],
  },
};
